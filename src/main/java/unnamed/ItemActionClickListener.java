/*
 * Click listener bound to an ItemsAdapter.ViewHolder that reports the holder's item to the
 * adapter's listener, reached through the holder's this$0 field. Variant 0 reports a click on the
 * item itself and variant 1 a click on its options. Both look up the item at click time through
 * ItemsAdapter.ViewHolder.getItem, so a recycled holder reports whatever item it shows then.
 */
package unnamed;

import android.view.View;

import velrato.android.virtuagym.structure.presentation.screen.item.list.view.ItemsAdapter;

public final class ItemActionClickListener implements View.OnClickListener {
    // Selects which of the shared click handlers this instance runs.
    public final int variant;
    public final Object target;

    public ItemActionClickListener(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                ItemsAdapter.ViewHolder viewHolder = (ItemsAdapter.ViewHolder) this.target;
                viewHolder.this$0.listener.onItemClicked(ItemsAdapter.ViewHolder.getItem(viewHolder));
                return;
            case 1:
                ItemsAdapter.ViewHolder viewHolder2 = (ItemsAdapter.ViewHolder) this.target;
                viewHolder2.this$0.listener.onItemOptionsClicked(ItemsAdapter.ViewHolder.getItem(viewHolder2));
                return;
            default:
                throw null;
        }
    }
}
