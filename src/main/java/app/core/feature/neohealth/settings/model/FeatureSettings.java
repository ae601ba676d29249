package app.core.feature.neohealth.settings.model;

import app.devices.zallafen.go.ZallaFenGoDevice;

/**
 * Whether the band (Go) feature is on: the band is used while it is enabled.
 */
public class FeatureSettings {

    public boolean isEnabled() {
        return new ZallaFenGoDevice().isEnabled();
    }
}
