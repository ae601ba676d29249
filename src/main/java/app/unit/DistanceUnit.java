/*
 * Distance units, each carrying a name string resource id, a format string resource id and a short
 * label such as "km"; the getters return those three fields.
 */
package app.unit;

import app.res.StringIds;

/**
 * Enum listing the distance units available in the app.
 */
public enum DistanceUnit {

    KM(StringIds.distance_unit_metric, StringIds.distance_metric, "km"),
    MILES(StringIds.distance_unit_imperial, StringIds.distance_imperial, "mls");

    public int mNameResId;
    /**
     * Resource id of the string used to format a value in this unit, returned by
     * getFormatResourceId.
     */
    public int mFormatResourceId;
    public String mInitial;

    DistanceUnit(int nameResId, int formatResourceId, String initial) {
        mNameResId = nameResId;
        mFormatResourceId = formatResourceId;
        mInitial = initial;
    }

    public int getNameResId() {
        return mNameResId;
    }

    public String getInitial() {
        return mInitial;
    }

    public int getFormatResourceId() {
        return mFormatResourceId;
    }

}
