/*
 * Callbacks for row taps and deletions, both given the row index.
 */
package app.ui.list;

public interface NotificationListener {
    void onDelete(int index);
    void onTimeClick(String time, int index);
}
