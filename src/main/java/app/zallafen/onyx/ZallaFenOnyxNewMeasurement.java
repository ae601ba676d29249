package app.zallafen.onyx;

import app.fit.device.structure.domain.model.onyx.measurement.OnyxMeasurement;

/**
 * A measurement the body-composition scale has just taken, as its measurement bus carries it.
 */
public class ZallaFenOnyxNewMeasurement {
    public final OnyxMeasurement measurement;

    public ZallaFenOnyxNewMeasurement(OnyxMeasurement measurement) {
        this.measurement = measurement;
    }
}
