package features.neohealth.domain.model.jstyle.device.go;

/**
 * Connects the activity band (Go). Minimal version: the home screen only holds it.
 */
public class NeoHealthGoController {
}
