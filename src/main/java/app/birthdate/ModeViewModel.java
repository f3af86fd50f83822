package app.birthdate;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.horoscope.ZodiacSign;

/**
 * Both signs start as None and the mode as MODE_FIRST; each LiveData is built from its field's starting
 * value.
 */
public final class ModeViewModel extends ViewModel {
    public ZodiacSign current = ZodiacSign.None;
    public ZodiacSign previous = ZodiacSign.None;
    public final MutableLiveData<ZodiacSign> currentLive = new MutableLiveData<>(current);
    public final MutableLiveData<ZodiacSign> previousLive = new MutableLiveData<>(previous);
    public Mode mode = Mode.MODE_FIRST;
    public final MutableLiveData<Mode> modeLive = new MutableLiveData<>(mode);

    public enum Mode {
        MODE_FIRST, MODE_SECOND, MODE_NONE
    }
}
