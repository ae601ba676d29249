/*
 * Bundles four callbacks for linked list items, each used by a different interaction. Item clicks
 * and checkbox changes use the shared LinkedItemCallbacks types. Note clicks receive the inner
 * item, while selection changes receive the wrapper along with the new state. The constructor
 * checks the arguments in order and fails on the first null, so no fields are set unless all four
 * are present. Both nested interfaces are defined here so that callers can implement them for any
 * LinkableItem and LinkedItemWrapper pair.
 */
package activity.diary.day.item;

import app.android.ui.activity.presentation.widget.activity.listitem.linked.LinkableItem;
import app.activity.cardio.data.list.LinkedItemCallbacks;
import app.activity.cardio.data.list.LinkedItemWrapper;
import app.android.ui.activity.presentation.widget.activity.listitem.linked.SelectableLinkedItemCallbacks;

import kotlin.jvm.internal.Intrinsics;

public final class DorteNorListeners<InnerItem extends LinkableItem, Item extends LinkedItemWrapper<? extends InnerItem>> {

    public final LinkedItemCallbacks.ItemClickListener<InnerItem, Item> itemClickListener;
    public final DorteNorListeners.LinkedNoteClickListener<InnerItem> itemNoteClickListener;
    public final SelectableLinkedItemCallbacks.CheckBoxChangedListener<InnerItem, Item> checkBoxChangedListener;
    public final DorteNorListeners.LinkedSelectionListener<InnerItem, Item> selectionListener;

    /**
     * The last parameter is named itemThumbnailClickedListener but is stored and exposed as
     * selectionListener.
     */
    public DorteNorListeners(LinkedItemCallbacks.ItemClickListener<InnerItem, Item> innerOnItemClickedListener,
                                     DorteNorListeners.LinkedNoteClickListener<InnerItem> innerOnItemNoteClickedListener,
                                     SelectableLinkedItemCallbacks.CheckBoxChangedListener<? extends InnerItem, ? super Item> checkBoxChangedListener,
                                     DorteNorListeners.LinkedSelectionListener<? extends InnerItem, ? super Item> itemThumbnailClickedListener) {
        if (innerOnItemClickedListener == null) {
            Intrinsics.checkParameterIsNotNull(null, "innerOnItemClickedListener");
            throw null;
        } else if (innerOnItemNoteClickedListener == null) {
            Intrinsics.checkParameterIsNotNull(null, "innerOnItemNoteClickedListener");
            throw null;
        } else if (checkBoxChangedListener == null) {
            Intrinsics.checkParameterIsNotNull(null, "checkBoxChangedListener");
            throw null;
        } else if (itemThumbnailClickedListener == null) {
            Intrinsics.checkParameterIsNotNull(null, "itemThumbnailClickedListener");
            throw null;
        } else {

            this.itemClickListener = innerOnItemClickedListener;
            this.itemNoteClickListener = innerOnItemNoteClickedListener;
            // These unchecked casts narrow the wildcard-typed listeners to the fields' exact
            // InnerItem and Item types. Generics are erased at runtime, so the casts perform no
            // runtime check.
            this.checkBoxChangedListener = (SelectableLinkedItemCallbacks.CheckBoxChangedListener<InnerItem, Item>) checkBoxChangedListener;
            this.selectionListener = (DorteNorListeners.LinkedSelectionListener<InnerItem, Item>) itemThumbnailClickedListener;
        }
    }

    public interface LinkedNoteClickListener<InnerItem extends LinkableItem> {
        void onNoteClicked(InnerItem item);
    }

    public interface LinkedSelectionListener<InnerItem extends LinkableItem, Item extends LinkedItemWrapper<? extends InnerItem>> {
        /**
         * selected carries the new selection state of the whole wrapper, not of a single inner
         * item.
         */
        void onSelectionChanged(Item linkedItem, boolean selected);
    }
}
