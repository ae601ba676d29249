package app.android.common.structure.domain.model.activityheartratesession;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.presentation.progress.detail.model.graph.GraphEntry;
import app.heartrate.session.HeartRateSample;

/**
 * Maps the samples of a heart-rate session to graph entries: seconds since the first sample on x,
 * the heart rate as value.
 */
public class ActivityHeartRateSessionMapper {

    public List<GraphEntry> toSamples(List<HeartRateSample> heartRateSamples) {
        List<GraphEntry> entries = new ArrayList<>();
        long start = heartRateSamples.isEmpty() || heartRateSamples.get(0).timestamp == null
                ? 0 : heartRateSamples.get(0).timestamp.getMillis();
        for (int i = 0; i < heartRateSamples.size(); i++) {
            HeartRateSample sample = heartRateSamples.get(i);
            float x = sample.timestamp == null ? i : (sample.timestamp.getMillis() - start) / 1000f;
            entries.add(new GraphEntry(x, sample.heartRate));
        }
        return entries;
    }
}
