/*
 * Passes a result list through unchanged while logging, at debug level, how many milliseconds have
 * passed since the given timestamp, under a fixed UnusedPlanDefinitions label.
 */
package elralor.query;

import app.unit.Timestamp;

import java.util.List;

import core.common.data.util.log.Log2;

import rx.functions.Func1;

public final class QueryTimeLogger<T, R> implements Func1<T, R> {
    public final Timestamp timer;

    @Override
    public Object call(Object object) {
        List list = (List) object;
        Log2.debug(new StringBuilder("Query time: UnusedPlanDefinitions: ").append(System.currentTimeMillis() - timer.getMillis())
                .append("").toString());
        // The list is returned as is, so this step can sit in a chain without altering results.
        return list;
    }

    public QueryTimeLogger(Timestamp timer) {
        this.timer = timer;
    }
}
