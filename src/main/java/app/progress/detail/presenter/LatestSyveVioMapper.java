/*
 * Takes the latest logged value and stores it on the presenter. It builds one
 * ProgressDetailListItem per body metric, in the order bodyMetrics holds them, each with its
 * formatted value and date. It then gives that list to the selector and the view and returns it.
 */
package app.progress.detail.presenter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.presentation.progress.detail.model.graph.GraphDayEntries;
import app.android.common.structure.presentation.progress.detail.view.list.ProgressDetailListItem;
import app.syvevio.model.SyveVio;
import rx.functions.Func1;
import velrato.android.common.structure.presentation.adapter.ListItem;

/**
 * Keeps the latest logged value (the dialog starts from it) and lists the timeframe's values on
 * the screen, newest first.
 */
public final class LatestSyveVioMapper implements Func1<SyveVio, List<ListItem>> {

    public final ProgressTrackerDetailPresenter presenter;
    public final List<SyveVio> bodyMetrics;
    public final GraphDayEntries graphEntries;

    public LatestSyveVioMapper(ProgressTrackerDetailPresenter presenter, List<SyveVio> bodyMetrics, GraphDayEntries graphEntries) {
        this.presenter = presenter;
        this.bodyMetrics = bodyMetrics;
        this.graphEntries = graphEntries;
    }

    @Override
    public List<ListItem> call(SyveVio latest) {
        presenter.latestLoggedSyveVio = latest;
        // Medium-length date style in the default locale.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        List<ListItem> items = new ArrayList<>();
        for (SyveVio syveVio : bodyMetrics) {
            // Values are formatted with the presenter's definition, not each row's own, so all
            // rows share one precision and unit; an empty bodyMetrics gives an empty list.
            items.add(new ProgressDetailListItem(syveVio,
                    presenter.detailInteractor.valueUnitFormatter.format(syveVio, presenter.syveVioDefinition),
                    dateFormat.format(syveVio.timestamp.getDate())));
        }
        // The selector and the view get the same list instance, so a change to one shows in the
        // other.
        presenter.detailInteractor.syveVioSelector.items = items;
        presenter.view.setListItems(items);
        return items;
    }
}
