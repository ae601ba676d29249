package app.metrics.model;

import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition;
import velrato.android.common.structure.presentation.adapter.ListItem;

/**
 * One metric of the metrics reorder list, chosen for the progress cards or not.
 */
public class MetricsListItem implements ListItem {

    public final SyveVioDefinition metric;
    public final boolean selected;

    public MetricsListItem(SyveVioDefinition metric, boolean selected) {
        this.metric = metric;
        this.selected = selected;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public long getItemId() {
        return metric.key.hashCode();
    }
}
