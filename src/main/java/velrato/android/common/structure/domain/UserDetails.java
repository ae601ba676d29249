package velrato.android.common.structure.domain;

import app.unit.Weight;
import app.unit.WeightUnit;
import j.a.b.d.b.l.y.UserWeight;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The signed-in user's details and settings.
 */
public class UserDetails {

    /** A guest uses the app without a signed-in account, so nothing of theirs is synced. */
    public boolean isGuest() {
        return !common.AppBase.prefs.isUserLoggedIn();
    }

    public int getUserId() {
        return common.AppBase.prefs.getUserId();
    }

    /** Pro only when the account's Pro status is stored; everyone else is a free user. */
    public boolean isPro() {
        return common.AppBase.prefs.getBoolean("profile.pro", false);
    }

    public Tier getTier() {
        return isPro() ? Tier.PRO : Tier.FREE;
    }

    /** The user's weight from their profile settings, in kilograms. */
    public Weight getWeight() {
        return new Weight(common.AppBase.prefs.sharedPreferences.getFloat("profile.weight", 0f), WeightUnit.KG);
    }

    public WeightUnit getWeightUnit() {
        return WeightUnit.KG;
    }

    /** Stores the user's current weight in their profile settings. */
    public void setUserWeight(UserWeight userWeight) {
        common.AppBase.prefs.sharedPreferences.edit().putFloat("profile.weight", userWeight.getValue()).apply();
    }

    /** The user's membership level, with the name it is shown under. */
    public enum Tier {
        FREE(R.string.tier_free), PRO(R.string.tier_pro);

        public final int nameResId;

        Tier(int nameResId) {
            this.nameResId = nameResId;
        }
    }
}
