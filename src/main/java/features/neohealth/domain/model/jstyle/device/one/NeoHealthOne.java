package features.neohealth.domain.model.jstyle.device.one;

/**
 * The paired activity band (One). Minimal version: the home screen only holds it.
 */
public class NeoHealthOne {
}
