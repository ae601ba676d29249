/*
 * Wraps one change action as item-animator holder info for a row change; SELECTION_CHANGED is the
 * only action defined, and a null action fails the Kotlin parameter check.
 */
package activity.diary.day.item;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ChangeInfo extends RecyclerView.ItemAnimator.ItemHolderInfo {
    public final ChangeInfo.ChangeAction action;

    public ChangeInfo(ChangeInfo.ChangeAction action) {
        if (action == null) {
            Intrinsics.checkParameterIsNotNull(null, "action");
            throw null;
        } else {
            this.action = action;
        }
    }

    public enum ChangeAction {
        SELECTION_CHANGED
    }
}
