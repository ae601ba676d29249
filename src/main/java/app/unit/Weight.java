/*
 * Serializable weight with a unit. The value is stored as given, without rounding, and
 * getFormattedValue turns it into display text using the device's supported locale.
 */
package app.unit;

import androidx.annotation.FloatRange;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Locale;

public class Weight implements Serializable {


    public final WeightUnit unit;
    public final float value;

    public Weight(@FloatRange(from = 0) float value, WeightUnit unit) {
        // Throws if unit is null, so every Weight that gets built has a unit.
        Intrinsics.checkParameterIsNotNull(unit, "unit");
        this.value = value;
        this.unit = unit;
    }

    public WeightUnit getUnit() {
        return unit;
    }

    public float getValue() {
        return value;
    }

    public final String getFormattedValue() {
        String  format;
        // Whole-number test: the value must survive a cast to int and back, so 5.0 passes and 5.25
        // does not.
        if (this.getValue() == (float) ((int) this.getValue())) {
            Locale locale = shared.ui.common.settings.language.Language.getSupportedDeviceLocale();
            Intrinsics.checkExpressionValueIsNotNull(locale, "Language.getSupportedDeviceLocale()");
            // For whole values, passes pattern "%d" and the int value to the helper, together with
            // that locale.
            format = d2.a.c.a.a.a(new Object[]{Integer.valueOf((int) this.getValue())}, 1, locale, "%d", "java.lang.String.format(locale, format, *args)");

        } else {
            Locale locale = shared.ui.common.settings.language.Language.getSupportedDeviceLocale();
            Intrinsics.checkExpressionValueIsNotNull(locale, "Language.getSupportedDeviceLocale()");
            // For other values, passes pattern "%.1f" and the float value with the same locale,
            // which gives one decimal place.
            format =  d2.a.c.a.a.a(new Object[]{Float.valueOf(this.getValue())}, 1, locale, "%.1f",
                    "java.lang.String.format(locale, format, *args)");
        }

        return format;
    }

}
