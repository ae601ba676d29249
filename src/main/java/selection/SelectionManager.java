/*
 * Selects, deselects and queries items of any type, acting only on those that implement Selectable
 * and skipping the rest without error.
 */
package selection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class SelectionManager<SelectableItem> {

    /**
     * The tracked list that getSelectedItems and isAllSelected read; selectAll and deselectAll act
     * on the list passed to them, not on this one.
     */
    public List<SelectableItem> items = new ArrayList();

    /**
     * A null list fails with an exception instead of being treated as empty.
     */
    public final void selectAll(List<? extends SelectableItem> items) {
        if (items != null) {
            for (SelectableItem item: items) {
                select(item);
            }
        } else {
            Intrinsics.checkParameterIsNotNull(null, "items");
            throw null;
        }
    }

    public final List<SelectableItem> getSelectedItems() {
        // A new list is built on each call, holding only items that are both Selectable and
        // currently selected.
        Collection destination = new ArrayList();
        for (Object element : this.items) {
            boolean shouldAdd = false;
            if (((element instanceof Selectable)) && ((Selectable) element).isSelected()) {
                shouldAdd = true;
            }
            if (shouldAdd) {
                destination.add(element);
            }
        }
        return (List<SelectableItem>) destination;
    }

    public final void select(SelectableItem item) {
        // Items that are not Selectable become null here and are ignored.
        Selectable selectable = (Selectable) (!(item instanceof Selectable) ? null : item);
        if (selectable != null) {
            selectable.select();
        }
    }

    /**
     * Counts are compared, so an empty list gives true (0 == 0), while with three items, one not
     * Selectable and two selected, 2 != 3 gives false.
     */
    public final boolean isAllSelected() {
        return getSelectedItems().size() == this.items.size();
    }

    public final void deselectAll(List<? extends SelectableItem> items) {
        if (items != null) {
            for (SelectableItem item: items) {
                deselect(item);
            }
        } else {
            Intrinsics.checkParameterIsNotNull(null, "items");
            throw null;
        }
    }

    public final void deselect(SelectableItem item) {
        Selectable selectable = (Selectable) (!(item instanceof Selectable) ? null : item);
        if (selectable != null) {
            selectable.deselect();
        }
    }
}
