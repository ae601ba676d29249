package app.android.fitness.structure.presentation.screen.measurement.result.model;

/**
 * The scale measurement result screen's model; its presenter holds it and calls none of its members.
 */
public class MeasurementResultModel {
}
