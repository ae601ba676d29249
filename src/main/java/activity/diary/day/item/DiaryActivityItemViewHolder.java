package activity.diary.day.item;

import android.view.View;

import app.activity.cardio.data.ViewHolderBuilder;

/**
 * The holder of a day activity row; its builder carries the row's thumbnail and note listeners.
 */
public final class DiaryActivityItemViewHolder extends ViewHolderBuilder.ItemViewHolder {
    public final DayItemHolderBuilder builder;

    public DiaryActivityItemViewHolder(View itemView, DayItemHolderBuilder builder) {
        super(itemView);
        this.builder = builder;
    }
}
