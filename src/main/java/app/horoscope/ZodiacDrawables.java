/*
 * Maps a sign number to its drawable resource id, falling back to a placeholder drawable for a
 * null or any unmapped number.
 */
package app.horoscope;

import com.pelletec.kadoapps.R;

public final class ZodiacDrawables {
    /**
     * 0 gives aries and each next number the next sign in zodiac order, up to 11 for pisces; null,
     * negatives and 12 or more give sign_none. Example: 4 returns leo and 12 returns sign_none.
     * Each test checks for null before unboxing, so null cannot throw.
     */
    public static final int signDrawable(Integer ordinal) {
        return ordinal != null && ordinal == 0 ? R.drawable.aries :
                ordinal != null && ordinal == 1 ? R.drawable.taurus :
                        ordinal != null && ordinal == 2 ? R.drawable.gemini :
                                ordinal != null && ordinal == 3 ? R.drawable.cancer :
                                        ordinal != null && ordinal == 4 ? R.drawable.leo :
                                                ordinal != null && ordinal == 5 ? R.drawable.virgo :
                                                        ordinal != null && ordinal == 6 ? R.drawable.libra :
                                                                ordinal != null && ordinal == 7 ? R.drawable.scorpio :
                                                                        ordinal != null && ordinal == 8 ? R.drawable.sagittarius :
                                                                                ordinal != null && ordinal == 9 ? R.drawable.capricorn :
                                                                                        ordinal != null && ordinal == 10 ? R.drawable.aquarius :
                                                                                                ordinal != null && ordinal == 11
                                                                                                        ? R.drawable.pisces
                                                                                                        : R.drawable.sign_none;
    }

}
