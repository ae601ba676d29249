/*
 * Recycler adapter for the workout detail screen that maps each WorkoutDetailType view type to a
 * delegate adapter kept in a SparseArray and exposed through getDelegateAdapters. The constructor
 * registers four delegates: header, day header, drill list items built with the given
 * ViewHolderBuilder, and embedded collection items that report clicks to the given listener. Both
 * constructor arguments are required; a null one throws before any delegate is registered.
 */
package app.workout.detail.view;

import android.util.SparseArray;

import app.activity.cardio.data.ViewHolderBuilder;
import app.activity.cardio.data.list.LinkedItemCallbacks;
import app.activity.cardio.data.list.LinkedItemWrapper;
import app.dortenor.adapter.ActivityListItemDelegate;
import app.dortenor.adapter.LinkedActivityAdapter;
import app.workout.detail.adapter.WorkoutDetailType;
import app.workout.detail.header.WorkoutDetailHeaderItemDelegateAdapter;
import app.workout.detail.model.WorkoutDetailItem;
import app.workout.detail.view.dayheader.WorkoutDetailDayHeaderAdapter;

import velrato.android.common.structure.presentation.adapter.ListAdapter2;
import velrato.android.common.structure.presentation.adapter.ViewTypeDelegateAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class WorkoutDetailAdapter extends ListAdapter2 {
    /**
     * Keyed by view type constant; put replaces any earlier delegate under the same key, so each
     * type maps to exactly one delegate.
     */
    public SparseArray<ViewTypeDelegateAdapter> delegates = new SparseArray<>();

    public WorkoutDetailAdapter(ViewHolderBuilder<WorkoutDetailItem> viewHolderBuilder, LinkedItemCallbacks.ItemClickListener<WorkoutDetailItem, LinkedItemWrapper<WorkoutDetailItem>> onItemClickListener) {
        if (viewHolderBuilder == null) {
            Intrinsics.checkParameterIsNotNull(null, "builder");
            throw null;
        } else if (onItemClickListener != null) {
            this.delegates.put(WorkoutDetailType.WORKOUT_DETAIL_HEADER_TYPE, new WorkoutDetailHeaderItemDelegateAdapter());
            this.delegates.put(WorkoutDetailType.WORKOUT_DETAIL_DAY_HEADER_TYPE, new WorkoutDetailDayHeaderAdapter());
            this.delegates.put(WorkoutDetailType.WORKOUT_DETAIL_DRILL_LIST_ITEM, new ActivityListItemDelegate(viewHolderBuilder));
            this.delegates.put(WorkoutDetailType.WORKOUT_DETAIL_EMBEDDED_COLLECTION_ITEM, new LinkedActivityAdapter((LinkedItemCallbacks.ItemClickListener) onItemClickListener));
            // Stable ids are off, so RecyclerView does not use item ids to match items across data
            // changes.
            setHasStableIds(false);
        } else {
            Intrinsics.checkParameterIsNotNull(null, "onItemClickedListener");
            throw null;
        }
    }

    @Override
    public SparseArray<ViewTypeDelegateAdapter> getDelegateAdapters() {
        return this.delegates;
    }
}
