package features.neohealth.domain.model.jstyle.device.go;

import app.devices.zallafen.go.ZallaFenGoDevice;

/**
 * The paired activity band (Go), as home holds it.
 */
public class NeoHealthGo extends ZallaFenGoDevice {
}
