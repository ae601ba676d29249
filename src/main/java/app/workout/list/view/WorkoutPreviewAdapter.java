/*
 * RecyclerView ListAdapter for workout preview items. WorkoutPreviewDiffCallback decides which
 * items changed when a new list is submitted, onCreateViewHolder inflates the preview item layout
 * into a WorkoutPreviewViewHolder, and onBindViewHolder binds the item at the given position to
 * it. The view type argument is ignored, so every row uses the same layout.
 */
package app.workout.list.view;

import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.workout.preview.WorkoutPreviewViewHolder;
import app.workout.preview.diff.WorkoutPreviewDiffCallback;
import app.workout.preview.item.WorkoutPreviewListItem;

import app.ui.view.ViewExtensionsKt;
import velrato.android.virtuagym.pro.zonazero.R;

import kotlin.jvm.internal.Intrinsics;

public final class WorkoutPreviewAdapter extends ListAdapter {

    public WorkoutPreviewAdapter() {
        super(new WorkoutPreviewDiffCallback());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast assumes every holder came from onCreateViewHolder; getItem reads from the
        // currently submitted list.
        WorkoutPreviewViewHolder workoutPreviewViewHolder = (WorkoutPreviewViewHolder) viewHolder;
        if (workoutPreviewViewHolder != null) {
            Object item = getItem(i);
            Intrinsics.checkExpressionValueIsNotNull(item, "getItem(position)");
            workoutPreviewViewHolder.bind((WorkoutPreviewListItem) item);
            return;
        }
        Intrinsics.checkParameterIsNotNull(null, "holder");
        throw null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (viewGroup != null) {
            return new WorkoutPreviewViewHolder(ViewExtensionsKt.inflate(viewGroup, R.layout.view_holder_workout_preview_item_layout, false));
        }
        Intrinsics.checkParameterIsNotNull(null, "parent");
        throw null;
    }
}
