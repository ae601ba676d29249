/*
 * Holds the description of one body metric: key, display texts, unit type, precision, Increment
 * step and flags for editing and visibility, all fixed by the constructor. Only sortOrder and pro
 * can change later. The nested UnitType maps a stored integer to a unit by its position in the
 * enum.
 */
package velrato.android.common.structure.domain.model.bodymetricdefinition;

import app.ui.numberpicker.Increment;

public class SyveVioDefinition  {

    public final String key;
    public final String name;
    public final UnitType unitType;
    public final String description;
    public final String abbreviation;
    public final int precision;
    public final Increment valueType;
    public final boolean isEditable;
    public final boolean isVisible;
    /**
     * Not final, unlike the fields above, so it can be changed after construction.
     */
    public int sortOrder;
    /** Only Pro users may log values of a Pro metric. */
    public boolean pro;

    /**
     * pro is not a parameter, so it starts as false until it is set.
     */
    public SyveVioDefinition(String key, String name, UnitType unitType, String description, String abbreviation, int sortOrder, int precision, Increment valueType, boolean isEditable, boolean isVisible) {
        this.key = key;
        this.name = name;
        this.unitType = unitType;
        this.description = description;
        this.abbreviation = abbreviation;
        this.sortOrder = sortOrder;
        this.precision = precision;
        this.valueType = valueType;
        this.isEditable = isEditable;
        this.isVisible = isVisible;
    }

    public static enum UnitType {
        DIMENSION_LESS(0), WEIGHT(1), LENGTH(2), DURATION(3);

        public int mValue;

        UnitType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Looks the value up by position in values(), not by mValue; the two agree only because
         * the values run 0 to 3 in declaration order. For example, 2 gives LENGTH, while 4 or -1
         * raises an ArrayIndexOutOfBoundsException that is turned into UnsupportedUnitType.
         */
        public static UnitType getUnitTypeByInt(int integer) throws UnsupportedUnitType {
            try {
                return values()[integer];
            } catch (IndexOutOfBoundsException e) {
                throw new UnsupportedUnitType("No support for unit type : " + integer);
            }
        }

        public static class UnsupportedUnitType extends Exception {
            public UnsupportedUnitType(String message) {
                super(message);
            }
        }
    }
}
