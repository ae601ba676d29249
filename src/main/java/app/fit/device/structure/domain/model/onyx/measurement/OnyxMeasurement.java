package app.fit.device.structure.domain.model.onyx.measurement;

import java.io.Serializable;

/**
 * A measurement of the body-composition scale.
 */
public class OnyxMeasurement implements Serializable {
}
