package features.neohealth.domain.model.jstyle.device.go;

import app.devices.zallafen.controller.ZallaFenController;

/**
 * Connects the activity band (Go), as home holds it.
 */
public class NeoHealthGoController extends ZallaFenController {
}
