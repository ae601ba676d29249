/*
 * Turns a timeframe into graph points for one body metric definition, read through the presenter's
 * interactor repository. It queries rows of the definition's key that are not deleted and have a
 * timestamp at or after the timeframe's start, oldest first. It folds them into at most one entry
 * per day. It also stores the same rows newest first on the interactor.
 */
package app.progress.detail.presenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.android.common.structure.data.db.SqlQueryBuilder;
import app.android.common.structure.presentation.progress.detail.model.graph.GraphDayEntries;
import app.android.common.structure.presentation.progress.detail.model.graph.Timeframe;
import app.db.syvevio.SyveVioTable;
import app.syvevio.model.SyveVio;
import rx.Single;
import rx.functions.Func1;
import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition;

/**
 * Loads the signed-in user's values of the definition within the timeframe: keeps them on the
 * presenter's interactor (newest first, for the list) and gives one graph entry per day.
 */
public final class GraphEntriesLoader implements Func1<Timeframe, Single<GraphDayEntries>> {

    public final ProgressTrackerDetailPresenter presenter;
    public final SyveVioDefinition definition;

    public GraphEntriesLoader(ProgressTrackerDetailPresenter presenter, SyveVioDefinition definition) {
        this.presenter = presenter;
        this.definition = definition;
    }

    @Override
    public Single<GraphDayEntries> call(Timeframe timeframe) {
        // The timestamp condition is written with a bare "?", so its argument is not in built.args
        // and is added below.
        SqlQueryBuilder.SqlQuery built = new SqlQueryBuilder().select(new String[]{"*"})
                .append("FROM", SyveVioTable.Companion.getTableName())
                .append("WHERE", SyveVioTable.Companion.getTypeColumn()).equalTo(definition.key)
                .append("AND", SyveVioTable.Companion.getDeletedColumn()).equalTo(0)
                .append("AND", SyveVioTable.Companion.getTimestampColumn() + " >= ?")
                .append("ORDER BY", SyveVioTable.Companion.getTimestampColumn() + " ASC").build();
        // Earlier arguments keep their order and the start millis go last, matching the "?" that
        // was written last.
        String[] args = java.util.Arrays.copyOf(built.args, built.args.length + 1);
        args[args.length - 1] = String.valueOf(timeframe.getStart().getMillis());
        return presenter.detailInteractor.syveVioRepository.query(new SqlQueryBuilder.SqlQuery(built.sql, args)).map(values -> {
            GraphDayEntries entries = new GraphDayEntries();
            for (SyveVio syveVio : values) {
                // Rows come oldest first, so a later value on the same day replaces the earlier
                // one: 80.0 at 08:00 and 79.5 at 20:00 leave one entry, 79.5, at that day's start.
                if (!entries.isEmpty() && entries.get(entries.size() - 1).day.isSameDayAs(syveVio.timestamp)) {
                    entries.remove(entries.size() - 1);
                }
                entries.add(new GraphDayEntries.Entry(syveVio.timestamp.getStartOfDay(), syveVio.value));
            }
            // Reversing a copy leaves values in its own order.
            List<SyveVio> newestFirst = new ArrayList<>(values);
            Collections.reverse(newestFirst);
            // Set when the query emits, before the entries reach the subscriber.
            presenter.detailInteractor.bodyMetrics = newestFirst;
            return entries;
        });
    }
}
