package features.neohealth.domain.model.jstyle.device.go;

/**
 * The paired activity band (Go). Minimal version: the home screen only holds it.
 */
public class NeoHealthGo {
}
