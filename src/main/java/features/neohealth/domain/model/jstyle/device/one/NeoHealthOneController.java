package features.neohealth.domain.model.jstyle.device.one;

/**
 * Connects the activity band (One). Minimal version: the home screen only holds it.
 */
public class NeoHealthOneController {
}
