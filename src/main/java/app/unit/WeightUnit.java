/*
 * Weight units, each pairing a name string resource id with a short label such as "kg"; both
 * fields are final and have getters.
 */
package app.unit;

import app.res.StringIds;

public enum WeightUnit {

    KG(StringIds.weight_unit_metric, "kg"),
    LBS(StringIds.weight_unit_imperial, "lbs");

    public final int nameResId;
    public final String initial;

    WeightUnit(int nameResId, String initial) {
        this.nameResId = nameResId;
        this.initial = initial;
    }

    public final int getNameResId() {
        return this.nameResId;
    }

    public final String getInitial() {
        return this.initial;
    }
}
