package app.android.fitness.structure.presentation.screen.measurement.result.model;

/**
 * One measured value of the scale measurement result screen's list: its measurement key and value.
 */
public class MeasurementItem {
    public final String key;
    public final float value;

    public MeasurementItem(String key, float value) {
        this.key = key;
        this.value = value;
    }
}
