/*
 * Binds a list of notifications to RecyclerView rows inflated from item_notification. Each row
 * shows the notification's text, bold until it has been viewed. A row click finds the
 * NotificationCenterFragment that holds the clicked view and passes the row's adapter position to
 * that fragment's presenter, so the presenter must index the same list as this adapter.
 */
package app.android.fitness.structure.presentation.screen.notification.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.android.fitness.structure.domain.model.notification.Notification;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The notification center's rows: each notification's text, bold while unseen; a tap goes to the
 * center's presenter.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    /**
     * Every bind and getItemCount reads this list. If it is replaced or changed without calling a
     * notify method, the rows on screen no longer match it.
     */
    public List<Notification> notifications = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Notification notification = notifications.get(position);
        holder.text.setText(notification.text);
        // Both branches set a style so that a recycled row that was bold for an unseen
        // notification turns normal again.
        holder.text.setTypeface(null, notification.viewed ? android.graphics.Typeface.NORMAL : android.graphics.Typeface.BOLD);
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.notification_text);
            // The listener is set once per holder, and the position is read only when the click
            // happens, so it stays correct after the row is recycled.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The list must sit inside a NotificationCenterFragment, because findFragment throws
            // when the view belongs to no fragment.
            NotificationCenterFragment fragment = FragmentManager.findFragment(view);
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed, and that value is passed on as it is.
            fragment.presenter.onNotificationClicked(getAdapterPosition());
        }
    }
}
