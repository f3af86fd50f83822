/*
 * Callback for a tapped sign in the zodiac list.
 */
package app.ui.list;

import app.horoscope.ZodiacSign;

public interface ZodiacListener {
    void onSignSelected(ZodiacSign sign);
}
