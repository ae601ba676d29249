package features.neohealth.domain.model.pulse;

/**
 * The paired heart-rate sensor. Minimal version: the home screen only holds it.
 */
public class NeoHealthPulse {
}
