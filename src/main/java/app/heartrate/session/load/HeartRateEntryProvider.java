/*
 * Runs after a heart rate session has been stored: it converts the samples of the session given to
 * the constructor into graph entries through the owning model's sessionMapper, so the graph shows
 * that record.
 */
package app.heartrate.session.load;

import rx.functions.Func1;

import app.heartrate.session.HeartRateRecord;

public class HeartRateEntryProvider implements Func1 {
    public final HeartRateMeasurementModel.DraftActivityBuilder builder;
    public final HeartRateRecord session;

    public HeartRateEntryProvider(HeartRateMeasurementModel.DraftActivityBuilder builder, HeartRateRecord session) {
        this.builder = builder;
        this.session = session;
    }

    @Override
    public Object call(Object insertResult) {
        Integer insertedCount = (Integer) insertResult;
        return builder.getModel().sessionMapper.toSamples(session.heartRateSamples);
    }
}
