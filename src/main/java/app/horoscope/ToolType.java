/*
 * Lists the six tool kinds, from compatibility to the age calculator.
 */
package app.horoscope;

public enum ToolType { COMPATIBILITY, CARD_OF_DAY, FORTUNE_COOKIE_SHELL_ORACLE, SECRET_CRUSH, MAGIC_BALL_ASK_GENIE, AGE_CALC; }
