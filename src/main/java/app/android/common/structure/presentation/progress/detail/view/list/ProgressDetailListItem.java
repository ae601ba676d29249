package app.android.common.structure.presentation.progress.detail.view.list;

import app.syvevio.model.SyveVio;
import selection.Selectable;
import velrato.android.common.structure.presentation.adapter.ListItem;

/**
 * One logged value in the tracker detail list: the value with its unit and its day, selected in
 * the modify mode.
 */
public class ProgressDetailListItem implements ListItem, Selectable {

    public final SyveVio syveVio;
    public final String valueText;
    public final String dateText;
    public boolean selected;

    public ProgressDetailListItem(SyveVio syveVio, String valueText, String dateText) {
        this.syveVio = syveVio;
        this.valueText = valueText;
        this.dateText = dateText;
    }

    @Override
    public void select() {
        selected = true;
    }

    @Override
    public void deselect() {
        selected = false;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public long getItemId() {
        return syveVio.localId;
    }
}
