package app.android.fitness.structure.presentation.screen.measurement.result.model;

/**
 * One measured value of the scale measurement result screen's list.
 */
public class MeasurementItem {
}
