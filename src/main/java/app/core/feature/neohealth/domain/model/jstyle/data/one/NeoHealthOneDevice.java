package app.core.feature.neohealth.domain.model.jstyle.data.one;

import app.devices.zallafen.one.ZallaFenOneDevice;

/**
 * The fitness band (One model) as the connection overview lists it.
 */
public class NeoHealthOneDevice extends ZallaFenOneDevice {
}
