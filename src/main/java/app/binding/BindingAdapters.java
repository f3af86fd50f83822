package app.binding;

import android.widget.ImageView;

import app.horoscope.ZodiacDrawables;
import app.horoscope.ZodiacSign;

/**
 * The binding adapters the layouts' bindings call.
 */
public final class BindingAdapters {
    /**
     * Shows a sign's image. ZodiacSign counts None as 0 and Aries as 1, while ZodiacDrawables
     * counts Aries as 0, so None and null show sign_none.
     */
    public static void setSignImage(ImageView view, ZodiacSign sign) {
        view.setImageResource(ZodiacDrawables.signDrawable(sign == null ? null : sign.ordinal() - 1));
    }
}
