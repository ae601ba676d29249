package shared.ui.common.settings.language;

import java.util.Locale;

/**
 * The language the app shows its texts and numbers in.
 */
public final class Language {

    private Language() {
    }

    /**
     * The device's own locale.
     */
    public static Locale getSupportedDeviceLocale() {
        return Locale.getDefault();
    }
}
