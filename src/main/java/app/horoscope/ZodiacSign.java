/*
 * None sits at ordinal 0, then the twelve signs from Aries (1) to Pisces (12).
 */
package app.horoscope;

public enum ZodiacSign { None, Aries, Taurus, Gemini, Cancer, Leo, Virgo, Libra, Scorpio, Sagittarius, Capricorn, Aquarius, Pisces; }
