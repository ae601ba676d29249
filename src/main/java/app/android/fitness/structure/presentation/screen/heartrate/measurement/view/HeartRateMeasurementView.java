package app.android.fitness.structure.presentation.screen.heartrate.measurement.view;

import java.util.List;

import app.android.common.structure.presentation.progress.detail.model.graph.GraphEntry;

/**
 * The heart-rate graph screen of an activity: its thumbnail, summary, the graph of its session
 * with min, max and average, and the zone info.
 */
public interface HeartRateMeasurementView {
    void setMinHeartRate(int heartRate);

    void setMaxHeartRate(int heartRate);

    void setAverageHeartRate(int heartRate);

    void setGraphMin(int heartRate);

    void showGraph(List<GraphEntry> graphEntries);

    void showZoneInfo();

    void hideZoneInfo();

    void setThumbnail(String thumbId);

    void setAccentColor(int color);

    void setSummary(String summary);
}
