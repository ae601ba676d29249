/*
 * Speed units, each holding a name string resource id and a format string resource id; both are
 * final and returned by getters, and there is no short label.
 */
package app.unit;

import app.res.StringIds;

public enum SpeedUnit {
    KPH(StringIds.speed_unit_metric, StringIds.speed_metric),
    MPH(StringIds.speed_unit_imperial, StringIds.speed_imperial);

    public final int mNameResId;
    public final int mFormatResId;

    SpeedUnit(int nameResId, int formatResId) {
        mNameResId = nameResId;
        mFormatResId = formatResId;
    }

    public int getNameResId() {
        return mNameResId;
    }

    public int getFormatResourceId() {
        return mFormatResId;
    }
}
