/*
 * Row holder for a linked activity; all of its behaviour comes from LinkedItemCallbacks, which it
 * passes the view and the click listener.
 */
package app.dortenor.adapter;

import android.view.View;

import app.activity.cardio.data.list.LinkedItemCallbacks;
import app.activity.cardio.data.list.LinkedItemWrapper;
import app.dortenor.model.LinkedActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LinkedActivityViewHolder extends LinkedItemCallbacks<LinkedActivity, LinkedItemWrapper<? extends LinkedActivity>> {
    public LinkedActivityViewHolder(View view, LinkedItemCallbacks.ItemClickListener<LinkedActivity, LinkedItemWrapper<LinkedActivity>> itemClickListener) {
        super(view, itemClickListener, null, 4, null);
        // These null checks run only after the superclass constructor, because Java requires super
        // to come first, so a null view or listener reaches the superclass before it is rejected
        // here.
        if (view == null) {
            Intrinsics.checkParameterIsNotNull(null, "itemView");
            throw null;
        } else if (itemClickListener == null) {
            Intrinsics.checkParameterIsNotNull(null, "onItemClickedListener");
            throw null;
        }
    }
}
