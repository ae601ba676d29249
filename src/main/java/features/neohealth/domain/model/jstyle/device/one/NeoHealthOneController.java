package features.neohealth.domain.model.jstyle.device.one;

import app.devices.zallafen.controller.ZallaFenController;

/**
 * Connects the activity band (One), as home holds it.
 */
public class NeoHealthOneController extends ZallaFenController {
}
