package app.android.common.structure.domain.db.heartratesession;

import java.util.List;

import app.db.heartratesession.HeartRateSelector;
import app.heartrate.session.HeartRateRecord;
import rx.functions.Func1;

/**
 * Takes the session of the selected rows: the first one, or null when none is stored.
 */
public class HeartRateSessionTransformer implements Func1<List<HeartRateRecord>, HeartRateRecord> {
    public final HeartRateSelector selector;

    public HeartRateSessionTransformer(HeartRateSelector selector) {
        this.selector = selector;
    }

    @Override
    public HeartRateRecord call(List<HeartRateRecord> records) {
        return records.isEmpty() ? null : records.get(0);
    }
}
