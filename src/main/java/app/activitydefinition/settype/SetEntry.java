package app.activitydefinition.settype;

import androidx.annotation.NonNull;

import app.unit.Weight;

/**
 * Immutable value for one set; amount is counted in the unit of type, so getUnit() gives "x" for
 * REPS.
 */
public final class SetEntry {

    @NonNull public final Weight weight;

    @NonNull public final SetType type;

    public final int amount;

    public final int position;

    public SetEntry(int amount, @NonNull Weight weight, @NonNull SetType type, int position) {
        this.amount = amount;
        this.weight = weight;
        this.type = type;
        this.position = position;
    }

    /** The rest after the set in seconds, which position holds (as the activity mapper stores it). */
    public int getRestPeriod() {
        return position;
    }

    public String getUnit() {
        return type.getUnit();
    }
}
