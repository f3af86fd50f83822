/*
 * Lists the twelve zodiac signs in a fixed order, each row showing the sign's name and image, and
 * reports the tapped sign to a ZodiacListener. The adapter holds no data: onBindViewHolder turns
 * the row position into a sign, and ZodiacHolder.bind fills the row and sets its click handler.
 * The holder keeps the parent's context to load drawables.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.horoscope.ZodiacSign;

import com.pelletec.kadoapps.R;

public final class ZodiacAdapter extends RecyclerView.Adapter {
    public final ZodiacListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_signs, parent, false);
        Context context = parent.getContext();
        return new ZodiacAdapter.ZodiacHolder(itemView, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        ZodiacSign sign;
        // Positions 0 to 11 map in order from Aries to Pisces, e.g. position 4 yields Leo.
        switch (pos) {
            case 0:
                sign = ZodiacSign.Aries;
                break;
            case 1:
                sign = ZodiacSign.Taurus;
                break;
            case 2:
                sign = ZodiacSign.Gemini;
                break;
            case 3:
                sign = ZodiacSign.Cancer;
                break;
            case 4:
                sign = ZodiacSign.Leo;
                break;
            case 5:
                sign = ZodiacSign.Virgo;
                break;
            case 6:
                sign = ZodiacSign.Libra;
                break;
            case 7:
                sign = ZodiacSign.Scorpio;
                break;
            case 8:
                sign = ZodiacSign.Sagittarius;
                break;
            case 9:
                sign = ZodiacSign.Capricorn;
                break;
            case 10:
                sign = ZodiacSign.Aquarius;
                break;
            case 11:
                sign = ZodiacSign.Pisces;
                break;
            // Any other position leaves the row unbound; getItemCount keeps positions within 0 to
            // 11.
            default:
                return;
        }
        ZodiacSign zodiacSign = sign;
        ((ZodiacAdapter.ZodiacHolder)holder).bind(zodiacSign, this.listener);
    }

    @Override
    public int getItemCount() {
        // Must stay equal to the number of cases in onBindViewHolder, or the extra rows are never
        // bound.
        return 12;
    }

    public ZodiacAdapter(ZodiacListener listener) {
        super();
        this.listener = listener;
    }

    public static final class ZodiacHolder extends RecyclerView.ViewHolder {
        /**
         * Parent context from onCreateViewHolder, kept for the drawable lookup in bind.
         */
        public final Context context;
        public final View container;
        public final ImageView signImage;
        public final TextView signTitle;

        public final void bind(ZodiacSign sign, ZodiacListener listener) {
            // The title is the enum constant's declared name, not a localized string.
            this.signTitle.setText(sign.name());
            ImageView image = this.signImage;
            Context context = this.context;
            int drawableId;
            // The drawable is chosen by ordinal rather than by the constant itself: ordinals 1
            // through 12 each select a sign drawable in order, and any other ordinal shows
            // sign_none.
            switch (sign.ordinal()) {
                case 1:
                    drawableId = R.drawable.aries;
                    break;
                case 2:
                    drawableId = R.drawable.taurus;
                    break;
                case 3:
                    drawableId = R.drawable.gemini;
                    break;
                case 4:
                    drawableId = R.drawable.cancer;
                    break;
                case 5:
                    drawableId = R.drawable.leo;
                    break;
                case 6:
                    drawableId = R.drawable.virgo;
                    break;
                case 7:
                    drawableId = R.drawable.libra;
                    break;
                case 8:
                    drawableId = R.drawable.scorpio;
                    break;
                case 9:
                    drawableId = R.drawable.sagittarius;
                    break;
                case 10:
                    drawableId = R.drawable.capricorn;
                    break;
                case 11:
                    drawableId = R.drawable.aquarius;
                    break;
                case 12:
                    drawableId = R.drawable.pisces;
                    break;
                default:
                    drawableId = R.drawable.sign_none;
            }
            // ContextCompat.getDrawable resolves the drawable against the context's theme; the
            // context is the parent's, captured when the holder was created.
            image.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(context, drawableId));
            // Rebinding replaces the previous click listener, so a recycled row reports only the
            // sign it was last bound to.
            this.container.setOnClickListener(it -> onSignClick(listener, sign, it));
        }

        public static final void onSignClick(ZodiacListener listener, ZodiacSign sign, View it) {
            listener.onSignSelected(sign);
        }

        /**
         * The item layout must provide the container, image and title ids; the image and title
         * views are cast to ImageView and TextView.
         */
        public ZodiacHolder(View view, Context context) {
            super(view);
            this.context = context;
            View containerView = view.findViewById(R.id.item_list_signs_container);
            this.container = containerView;
            View imageView = view.findViewById(R.id.item_list_signs_image);
            this.signImage = (ImageView)imageView;
            View titleView = view.findViewById(R.id.item_list_signs_title);
            this.signTitle = (TextView)titleView;
        }
    }
}
