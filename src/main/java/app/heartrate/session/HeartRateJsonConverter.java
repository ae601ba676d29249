/*
 * Converts heart-rate samples to and from a JSON array of models that hold hr and ts through
 * LoganSquare, with the timestamp stored as seconds. Both directions log an IOException and
 * swallow it. serialize then returns an empty string, and parse returns an empty list, because
 * only parseList throws it and it does so before any sample is built.
 */
package app.heartrate.session;

import androidx.annotation.NonNull;

import com.bluelinelabs.logansquare.LoganSquare;

import core.common.data.util.log.Log2;

import velrato.android.common.structure.domain.api.activityheartratesession.jsonmodel.HeartRateJsonModel;

import app.unit.Timestamp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Converts heart rate values from and to JSON.
 */
public class HeartRateJsonConverter {
    /**
     * Returns the serialised heart rate values, or an empty string when serialising fails.
     */
    @NonNull
    public String serialize(List<HeartRateSample> heartRateSamples) {
        try {
            ArrayList<HeartRateJsonModel> models = new ArrayList<>();
            // A null list throws a NullPointerException, which is not caught here.
            for (HeartRateSample heartRateSample : heartRateSamples) {
                HeartRateJsonModel model = new HeartRateJsonModel();
                model.hr = heartRateSample.heartRate;
                // Only seconds are kept, and parse rebuilds the timestamp with ofSeconds.
                model.ts = heartRateSample.timestamp.getSeconds();

                models.add(model);
            }

            return LoganSquare.serialize(models, HeartRateJsonModel.class);
        } catch (IOException e) {
            Log2.error(e);
            return "";
        }
    }

    /**
     * Parse a string containing a JSON list of heart rate values.
     */
    @NonNull
    public List<HeartRateSample> parse(String heartRates) {
        List<HeartRateJsonModel> models;
        List<HeartRateSample> samples = new ArrayList<>();

        try {
            // Parses the whole array before the loop, so a failure leaves samples empty rather
            // than partly filled.
            models = LoganSquare.parseList(heartRates, HeartRateJsonModel.class);
            for (HeartRateJsonModel model : models) {
                Timestamp timestamp = Timestamp.Factory.ofSeconds(model.ts);
                HeartRateSample sample = new HeartRateSample(model.hr, timestamp);
                samples.add(sample);
            }
        } catch (IOException e) {
            Log2.error(e);
        }

        return samples;
    }
}
