package app.birthdate;

import d.q.r;
import d.q.x;

import app.horoscope.ZodiacSign;

/**
 * Both signs start as None and the mode as MODE_FIRST; each r is built from its field's starting
 * value.
 */
public final class ModeViewModel extends x {
    public ZodiacSign current = ZodiacSign.None;
    public ZodiacSign previous = ZodiacSign.None;
    public final r<ZodiacSign> currentLive = new r<>(current);
    public final r<ZodiacSign> previousLive = new r<>(previous);
    public Mode mode = Mode.MODE_FIRST;
    public final r<Mode> modeLive = new r<>(mode);

    public enum Mode {
        MODE_FIRST, MODE_SECOND, MODE_NONE
    }
}
