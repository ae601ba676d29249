/*
 * Second step of a card load: for a definition, it queries the body-metrics table for that type's
 * values that are not marked deleted, from the timeframe's start on, oldest first. It runs the
 * query through the model's store and maps the rows into one Result. The graph keeps each day's
 * latest value, and the delta compares the last and first values after unit conversion.
 * model.timeframe and model.syveVioStore are read when call runs, so both must be set first.
 */
package app.android.common.structure.presentation.widget.card.progress.model;

import java.util.List;

import app.android.common.structure.data.db.SqlQueryBuilder;
import app.android.common.structure.presentation.progress.detail.model.graph.GraphDayEntries;
import app.db.syvevio.SyveVioTable;
import app.syvevio.model.SyveVio;
import rx.Single;
import rx.functions.Func1;
import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition;

/**
 * Loads the stored values of the definition's type within the model's timeframe and makes the
 * card's result of them.
 */
public class LoadResultFunc implements Func1<SyveVioDefinition, Single<ProgressCardModel.Result>> {

    public final ProgressCardModel model;

    public LoadResultFunc(ProgressCardModel model) {
        this.model = model;
    }

    @Override
    public Single<ProgressCardModel.Result> call(SyveVioDefinition definition) {
        SqlQueryBuilder query = new SqlQueryBuilder().select(new String[]{"*"})
                .append("FROM", SyveVioTable.Companion.getTableName())
                .append("WHERE", SyveVioTable.Companion.getTypeColumn()).equalTo(definition.key)
                .append("AND", SyveVioTable.Companion.getDeletedColumn()).equalTo(0)
                .append("AND", SyveVioTable.Companion.getTimestampColumn() + " >= ?");
        SqlQueryBuilder.SqlQuery built = query.append("ORDER BY", SyveVioTable.Companion.getTimestampColumn() + " ASC").build();
        // The timestamp placeholder was appended as raw text, so its argument is added here. The
        // builder's own arguments keep their order, and the timeframe start in millis fills the
        // last slot, matching the last ? in the WHERE clause.
        String[] args = java.util.Arrays.copyOf(built.args, built.args.length + 1);
        args[args.length - 1] = String.valueOf(model.timeframe.getStart().getMillis());
        return model.syveVioStore.query(new SqlQueryBuilder.SqlQuery(built.sql, args)).map(bodyMetrics -> {
            GraphDayEntries entries = new GraphDayEntries();
            // the values in the user's units
            app.unit.SyveVioUnitSystemConverter converter = new app.unit.SyveVioUnitSystemConverter();
            for (SyveVio syveVio : bodyMetrics) {
                // Rows come sorted by timestamp, so values of one day are adjacent and a later one
                // replaces the day's earlier entry. For example, values at 08:00 and 20:00 on one
                // day give one entry at that day's start holding the 20:00 value.
                if (!entries.isEmpty() && entries.get(entries.size() - 1).day.isSameDayAs(syveVio.timestamp)) {
                    entries.remove(entries.size() - 1);
                }
                entries.add(new GraphDayEntries.Entry(syveVio.timestamp.getStartOfDay(), converter.convert(syveVio, definition)));
            }
            // Each end is converted separately, so the delta is in the same units as the graph.
            // For example, a first value of 80.0 and a last of 78.5 give -1.5.
            Float delta = bodyMetrics.size() < 2 ? null
                    : converter.convert(bodyMetrics.get(bodyMetrics.size() - 1), definition) - converter.convert(bodyMetrics.get(0), definition);
            return new ProgressCardModel.Result(definition, model.timeframe, bodyMetrics, entries, delta);
        });
    }
}
