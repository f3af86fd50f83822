/*
 * Shows a list of time strings in a RecyclerView, one row per entry, and routes row taps and
 * delete taps to a NotificationListener. The adapter keeps the caller's list by reference, so
 * changes to it appear only after the caller notifies the adapter. Each bound row hands its
 * position to the listener as the index.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelletec.kadoapps.R;

import java.util.List;

public final class NotificationAdapter extends RecyclerView.Adapter {
    public final NotificationListener listener;
    public final List<String> times;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_notifications, parent, false);
        return new NotificationAdapter.NotificationHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        NotificationAdapter.NotificationHolder holder = (NotificationAdapter.NotificationHolder)viewHolder;
        String pair = this.times.get(pos);
        NotificationListener l = this.listener;
        holder.timeText.setText(pair);
        // The lambdas capture pos as bound, so the index passed to the listener is the row's
        // position at its last bind, not necessarily its current one.
        holder.container.setOnClickListener(it -> NotificationHolder.onContainerClick(l, pair, pos, it));
        holder.deleteButton.setOnClickListener(it -> NotificationHolder.onDeleteClick(l, pos, it));
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size, so an empty list shows no rows.
        return this.times.size();
    }

    public NotificationAdapter(List<String> list, NotificationListener l) {
        super();
        this.times = list;
        this.listener = l;
    }

    public static final class NotificationHolder extends RecyclerView.ViewHolder {
        public final View container;
        public final View deleteButton;
        public final TextView timeText;

        public static final void onContainerClick(NotificationListener listener, String time, int pos, View it) {
            listener.onTimeClick(time, pos);
        }

        public static final void onDeleteClick(NotificationListener listener, int pos, View it) {
            listener.onDelete(pos);
        }

        public NotificationHolder(View view) {
            super(view);
            // The item layout must contain these three ids; the time view is cast to TextView.
            View containerView = view.findViewById(R.id.notification_container);
            this.container = containerView;
            View timeView = view.findViewById(R.id.item_notification_time);
            this.timeText = (TextView)timeView;
            View deleteView = view.findViewById(R.id.notification_delete_button);
            this.deleteButton = deleteView;
        }
    }
}
