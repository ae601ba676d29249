/*
 * Delegate adapter that renders a WorkoutDayItem as a day header row with two text lines.
 * onCreateViewHolder inflates the row layout into a DayHeaderViewHolder, and onBindViewHolder
 * fills in the day name plus a duration and calories summary built from string resources.
 * WorkoutDetailAdapter registers it for the day header view type.
 */
package app.workout.detail.view.dayheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.cardio.data.ComponentProvider;
import app.ui.ViewIds;
import app.workout.detail.model.WorkoutDayItem;

import app.ui.view.ViewExtensionsKt;
import velrato.android.common.structure.presentation.adapter.ListItem;
import velrato.android.common.structure.presentation.adapter.ViewTypeDelegateAdapter;
import velrato.android.virtuagym.pro.zonazero.R;

import kotlin.jvm.internal.Intrinsics;

public final class WorkoutDetailDayHeaderAdapter implements ViewTypeDelegateAdapter {

    public final class DayHeaderViewHolder extends RecyclerView.ViewHolder {
        public DayHeaderViewHolder(View view) {
            super(view);
            if (view != null) {
                // ComponentProvider.initialize runs once per inflated view, when the holder is
                // created, not on each bind.
                ComponentProvider.initialize(view);
            } else {
                Intrinsics.checkParameterIsNotNull(null, "header");
                throw null;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        // The row is inflated without attaching it to the parent; RecyclerView attaches it itself.
        if (viewGroup != null) {
            return new DayHeaderViewHolder(ViewExtensionsKt.inflate(viewGroup, R.layout.view_holder_workout_detail_activity, false));
        }
        Intrinsics.checkParameterIsNotNull(null, "parent");
        throw null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, ListItem listItem) {
        String str;
        if (viewHolder == null) {
            Intrinsics.checkParameterIsNotNull(null, "holder");
            throw null;
        } else if (listItem == null) {
            Intrinsics.checkParameterIsNotNull(null, "item");
            throw null;
        } else {
            // The casts assume this delegate is only given its own holder type and WorkoutDayItem
            // items; any other type throws ClassCastException.
            DayHeaderViewHolder holder = (DayHeaderViewHolder) viewHolder;
            WorkoutDayItem workoutDayItem = (WorkoutDayItem) listItem;
            Intrinsics.checkExpressionValueIsNotNull(holder.itemView, "itemView");
            String string = holder.itemView.getResources().getString(R.string.workoutdetails_day, Integer.valueOf(workoutDayItem.dayNumber));
            Intrinsics.checkExpressionValueIsNotNull(string, "itemView.resources.getSt\u2026ails_day, item.dayNumber)");
            CharSequence charSequence = workoutDayItem.title;
            // A null or empty title leaves just the formatted day label; otherwise the title
            // follows after a colon, so if the day string resolves to Day 2 and the title is Legs,
            // the text is Day 2: Legs.
            boolean titleEmpty = charSequence == null || charSequence.length() == 0;
            if (titleEmpty) {
                str = string;
            } else {
                StringBuilder builder = new StringBuilder().append(string).append(": ");
                builder.append(workoutDayItem.title);
                str = builder.toString();
            }
            Intrinsics.checkExpressionValueIsNotNull(holder.itemView, "itemView");
            String string2 = holder.itemView.getResources().getString(R.string.duration_minute_short, Integer.valueOf(workoutDayItem.duration.getRounded(15, 5)));
            Intrinsics.checkExpressionValueIsNotNull(string2, "itemView.resources.getSt\u2026getDurationRounded(item))");
            Intrinsics.checkExpressionValueIsNotNull(holder.itemView, "itemView");
            String string3 = holder.itemView.getResources().getString(R.string.amount_kcal, Integer.valueOf(workoutDayItem.amountOfCaloriesInDay));
            Intrinsics.checkExpressionValueIsNotNull(string3, "itemView.resources.getSt\u2026em.amountOfCaloriesInDay)");
            // Duration and calories are joined by a vertical bar, for example 45 min | 320 kcal if
            // the resources format them that way.
            String str2 = string2 + " | " + string3;
            Intrinsics.checkExpressionValueIsNotNull(holder.itemView, "itemView");
            ((TextView) holder.itemView.findViewById(ViewIds.day_name)).setText(str);
            Intrinsics.checkExpressionValueIsNotNull(holder.itemView, "itemView");
            ((TextView) holder.itemView.findViewById(ViewIds.day_info)).setText(str2);
        }
    }
}
