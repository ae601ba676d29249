package features.neohealth.domain.model.jstyle.device.one;

import app.devices.zallafen.one.ZallaFenOneDevice;

/**
 * The paired activity band (One), as home holds it.
 */
public class NeoHealthOne extends ZallaFenOneDevice {
}
