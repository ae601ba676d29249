/*
 * Length units, each pairing a name string resource id with the short label shown for it; both
 * fields are final and have getters.
 */
package app.unit;

import app.res.StringIds;

public enum LengthUnit {
    CM(StringIds.cm, "cm"),
    INCH(StringIds.inch, "inch");

    public final int nameResId;
    public final String initial;

    LengthUnit(int nameResId, String initial) {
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
