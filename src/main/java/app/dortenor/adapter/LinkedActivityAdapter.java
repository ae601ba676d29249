/*
 * Recycler view delegate for linked-activity rows. It inflates the row layout and wraps it in a
 * LinkedActivityViewHolder that carries the click listener given at construction. It binds each
 * list item by casting it to a LinkedItemWrapper. Null arguments fail Kotlin parameter checks and
 * throw; they are not skipped.
 */
package app.dortenor.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.cardio.data.list.LinkedItemCallbacks;
import app.activity.cardio.data.list.LinkedItemWrapper;
import app.ui.view.ViewExtensionsKt;
import app.dortenor.model.LinkedActivity;
import app.ui.R;
import velrato.android.common.structure.presentation.adapter.ListItem;
import app.presentation.adapter.ViewTypeDelegate;

import kotlin.jvm.internal.Intrinsics;

public final class LinkedActivityAdapter implements ViewTypeDelegate {
    public final LinkedItemCallbacks.ItemClickListener<LinkedActivity, LinkedItemWrapper<LinkedActivity>> onItemClickedListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        if (viewGroup != null) {
            View view = ViewExtensionsKt.inflate(viewGroup, R.layout.view_holder_linked_activities_item, false);
            return new LinkedActivityViewHolder(view, this.onItemClickedListener);
        }
        Intrinsics.checkParameterIsNotNull(null, "parent");
        throw null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, ListItem listItem) {
        // The holder must be one created by onCreateViewHolder and the item must be a
        // LinkedItemWrapper; any other holder or item class fails its cast with
        // ClassCastException.
        if (viewHolder == null) {
            Intrinsics.checkParameterIsNotNull(null, "holder");
            throw null;
        } else if (listItem != null) {
            ((LinkedActivityViewHolder) viewHolder).bind((LinkedItemWrapper<LinkedActivity>) (LinkedItemWrapper) listItem);
        } else {
            Intrinsics.checkParameterIsNotNull(null, "item");
            throw null;
        }
    }

    /**
     * The listener is required, and this one instance is handed to every holder this delegate
     * creates.
     */
    public LinkedActivityAdapter(LinkedItemCallbacks.ItemClickListener<LinkedActivity, LinkedItemWrapper<LinkedActivity>> onItemClickListener) {
        if (onItemClickListener != null) {
            this.onItemClickedListener = onItemClickListener;
        } else {
            Intrinsics.checkParameterIsNotNull(null, "onItemClickedListener");
            throw null;
        }
    }
}
