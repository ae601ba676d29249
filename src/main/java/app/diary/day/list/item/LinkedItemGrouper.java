/*
 * Makes one pass over the list, keeping a pending group and a flag that records whether the pass
 * is inside a selected run. Items that are not linkable, or are locked, go straight to the output.
 * The wrapper for each group is inserted at the position where its run closes.
 */
package app.diary.day.list.item;

import velrato.android.common.structure.presentation.adapter.ListItem;
import app.android.ui.activity.presentation.widget.activity.listitem.linked.LinkableItem;
import app.activity.cardio.data.list.LinkedItemWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LinkedItemGrouper {

    /**
     * Groups each run of selected movable items, together with the unselected movable item that follows it.
     * Every group is turned into a "linked item" by the given function, basically just a wrapper around them.
     */
    public final List<ListItem> groupLinkedItems(List<ListItem> items, Function1<? super List<LinkableItem>, ? extends LinkedItemWrapper<? extends LinkableItem>> createLinkedItem) {

        if(items == null) {
            Intrinsics.checkParameterIsNotNull(null, "items");
            throw null;
        }
        if(createLinkedItem == null) {
            Intrinsics.checkParameterIsNotNull(null, "createLinkedItem");
            throw null;
        }
        List result = new ArrayList();
        List currentGroup = new ArrayList();
        boolean wasCurrentlyInSelection = false;
        Iterator iterator = items.iterator();

        while(iterator.hasNext()) {
            ListItem item = (ListItem)iterator.next();
            // A non-movable item inside a selected run is emitted at once without ending the run.
            // For example, [S1, X locked, U2] yields X, then a wrapper of [S1, U2].
            if(item instanceof LinkableItem && ((LinkableItem)item).isMovable()) {
                if(((LinkableItem)item).isSelected()) {
                    wasCurrentlyInSelection = true;
                    currentGroup.add(item);
                } else if(!((LinkableItem)item).isSelected() && wasCurrentlyInSelection) {
                    wasCurrentlyInSelection = false;
                    currentGroup.add(item);
                    // The group list is handed to the function and then replaced rather than
                    // cleared, so a wrapper that keeps the list it was given is not emptied
                    // afterwards.
                    result.add(((Function1) createLinkedItem).invoke(currentGroup));
                    currentGroup = new ArrayList();
                } else {
                    // An unselected movable item that has no preceding selected run stays a plain
                    // row.
                    result.add(item);
                }
            } else {
                result.add(item);
            }
        }

        // A selected run at the end of the list with no unselected follower is still wrapped; for
        // example, [U1, S2, S3] yields U1, then a wrapper of [S2, S3].
        if(!currentGroup.isEmpty()) {
            result.add(((Function1) createLinkedItem).invoke(currentGroup));
        }

        return (List)result;
    }


}
