package velrato.android.common.structure.domain;

import common.AppBase;
import velrato.android.activitycore.structure.domain.model.heartrate.HeartRateCalculator;
import app.unit.Height;
import app.unit.LengthUnit;
import app.unit.Timestamp;
import app.unit.Weight;
import java.util.Calendar;
import app.unit.WeightUnit;
import j.a.b.d.b.l.y.UserWeight;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The signed-in user's details and settings, as the session stored them in the preferences.
 */
public class UserDetails {

    public int getUserId() {
        return AppBase.prefs.getUserId();
    }

    public long getClubId() {
        return AppBase.prefs.getPrimaryClubId();
    }

    /** The user's own member id at the primary club, as the session stored it ("" for none). */
    public String getClubMemberId() {
        return AppBase.prefs.getString("member.club_member_id", "");
    }

    /** The user's member id in the primary club's external member administration ("" for none). */
    public String getExternalMemberId() {
        return AppBase.prefs.getString("member.external_member_id", "");
    }

    public boolean hasClub() {
        return AppBase.prefs.getPrimaryClubId() != 0L;
    }

    public boolean isLoggedIn() {
        return AppBase.prefs.isUserLoggedIn();
    }

    /** Whether the user turned Smart Lock off for this app. */
    public boolean hasDisabledSmartLock() {
        return AppBase.prefs.getBoolean("profile.disabled_smart_lock", false);
    }

    public boolean isCoach() {
        return AppBase.prefs.getBoolean("profile.is_coach", false);
    }

    /** A user whose account was created by a sign-up on this device and who has not yet been sent on. */
    public boolean isNewUser() {
        return AppBase.prefs.getBoolean("profile.is_new_user", false);
    }

    /** Set in the developer settings: a refused background sync doesn't fall back to an activity sync. */
    public boolean isActivitySyncFallbackDisabled() {
        return AppBase.prefs.getBoolean("dev.activity_sync_fallback_disabled", false);
    }

    /** Set in the developer settings: background syncs may run every 10 minutes instead of every 20 hours. */
    public boolean hasShortSyncInterval() {
        return AppBase.prefs.getBoolean("dev.short_sync_interval", false);
    }

    /** A guest uses the app without a signed-in account, so nothing of theirs is synced. */
    public boolean isGuest() {
        return !AppBase.prefs.isUserLoggedIn();
    }

    /** The user's gender as stored in the preferences; picks the female media of exercises. */
    public app.activitydefinition.model.Gender getGender() {
        return "female".equals(common.AppBase.prefs.getString("profile.gender", null))
                ? app.activitydefinition.model.Gender.FEMALE : app.activitydefinition.model.Gender.MALE;
    }

    /** The user's day today, at its noon. */
    public Timestamp getCurrentDay() {
        return Timestamp.Factory.now().getNoonOfDay();
    }

    /** Whether the device shows no navigation bar of its own (it has a menu key), so no room is kept for it. */
    public boolean isNavigationBarHidden() {
        return android.view.ViewConfiguration.get(AppBase.instance).hasPermanentMenuKey();
    }

    /** The detail page's name for it: true where the page keeps no room for a navigation bar. */
    public boolean needsNavBarMargin() {
        return isNavigationBarHidden();
    }

    /** Pro only when the account's Pro status is stored; everyone else is a free user. */
    public boolean isPro() {
        return AppBase.prefs.getBoolean("profile.pro", false);
    }

    /** Whether the user pays for the app's brand: its Pro subscription. */
    public boolean isSubscribedToActiveBrand() {
        return isPro();
    }

    /** Whether the user holds a running club membership. */
    public boolean hasActiveMembership() {
        return AppBase.prefs.getBoolean("profile.active_membership", false);
    }

    /** Whether the user's trial period has ended. */
    public boolean isTrialExpired() {
        return AppBase.prefs.getBoolean("profile.trial_expired", false);
    }

    /** A user without Pro. */
    public boolean isFreeUser() {
        return !isPro();
    }

    public Tier getTier() {
        return isPro() ? Tier.PRO : Tier.FREE;
    }

    /** The user's weight from their profile settings, in kilograms. */
    public Weight getWeight() {
        return new Weight(AppBase.prefs.sharedPreferences.getFloat("profile.weight", 0f), getWeightUnit());
    }

    /** The unit the user entered their weight in; kilograms until they pick another. */
    public WeightUnit getWeightUnit() {
        return WeightUnit.valueOf(AppBase.prefs.sharedPreferences.getString("profile.weight_unit", WeightUnit.KG.name()));
    }

    public Weight userWeight() {
        return getWeight();
    }

    /** Stores the weight with the unit it was entered in. */
    public void setWeight(Weight weight) {
        AppBase.prefs.sharedPreferences.edit().putFloat("profile.weight", weight.value)
                .putString("profile.weight_unit", weight.unit.name()).apply();
        changed("weight");
    }

    /** The user's height, 170 cm (67 inch) in the user's unit until they enter theirs. */
    public Height getHeight() {
        LengthUnit unit = LengthUnit.valueOf(AppBase.prefs.sharedPreferences.getString("profile.height_unit", LengthUnit.CM.name()));
        return new Height(AppBase.prefs.sharedPreferences.getInt("profile.height", unit == LengthUnit.INCH ? 67 : 170), unit);
    }

    public void setHeight(Height height) {
        AppBase.prefs.sharedPreferences.edit().putInt("profile.height", height.getValue())
                .putString("profile.height_unit", height.getUnit().name()).apply();
        changed("length");
    }

    public void setGender(app.activitydefinition.model.Gender gender) {
        AppBase.prefs.sharedPreferences.edit().putString("profile.gender", gender == app.activitydefinition.model.Gender.FEMALE ? "female" : "male").apply();
        changed("gender");
    }

    /** The profile values (gender, birthday, length, weight) the user changed on this device since the server last heard of them. */
    public java.util.Set<String> getChangedProfileValues() {
        return new java.util.HashSet<>(AppBase.prefs.sharedPreferences.getStringSet("profile.changed", java.util.Collections.emptySet()));
    }

    private void changed(String value) {
        java.util.Set<String> values = getChangedProfileValues();
        values.add(value);
        AppBase.prefs.sharedPreferences.edit().putStringSet("profile.changed", values).apply();
    }

    /** The user's birthday; 1 January 1990 until they enter theirs. */
    public Timestamp getBirthday() {
        return Timestamp.Factory.ofMillis(AppBase.prefs.sharedPreferences.getLong("profile.birthday", 631152000000L));
    }

    public void setBirthday(Calendar birthday) {
        AppBase.prefs.sharedPreferences.edit().putLong("profile.birthday", birthday.getTimeInMillis()).apply();
        changed("birthday");
    }

    /** Marks the profile as changed on this device since the server last sent it. */
    public void save() {
        AppBase.prefs.sharedPreferences.edit().putBoolean("profile.needs_sync", true).apply();
    }

    /** The profile changed on this device and the server has not heard of it yet. */
    public boolean needsSync() {
        return AppBase.prefs.getBoolean("profile.needs_sync", false);
    }

    /** The maximum heart rate for the user's age: 220 less the age. */
    public int calculateMaxHeartRate() {
        return 220 - HeartRateCalculator.Companion.ageOf(getBirthday());
    }

    /** The signed-in user with their weight from their profile settings. */
    public UserWeight getUserWeight() {
        Weight weight = getWeight();
        return new UserWeight(getUserId(), weight.getValue(), weight.getUnit());
    }

    /** Stores the user's current weight in their profile settings. */
    public void setUserWeight(UserWeight userWeight) {
        AppBase.prefs.sharedPreferences.edit().putFloat("profile.weight", userWeight.getValue())
                .putString("profile.weight_unit", userWeight.getUnit().name()).apply();
        changed("weight");
    }

    /** The name the user is shown under. */
    public String getName() {
        return AppBase.prefs.getString("profile.username", "");
    }

    /** The id of the user's avatar image, null for none. */
    public String getImageUrl() {
        return AppBase.prefs.getString("profile.avatar", null);
    }

    /** The id of the user's avatar image, empty for none (the compose item's name for it). */
    public String pictureId() {
        String imageId = getImageUrl();
        return imageId == null ? "" : imageId;
    }

    /** A user who may post on their own wall only. */
    public boolean isSelfOnly() {
        return AppBase.prefs.getBoolean("profile.self_only", false);
    }

    /** The user's membership level, with the name it is shown under. */
    public enum Tier {
        FREE(R.string.tier_free), PRO(R.string.tier_pro);

        public final int nameResId;

        Tier(int nameResId) {
            this.nameResId = nameResId;
        }
    }

    /** A club user belongs to a club (has a primary club). */
    public boolean isClubUser() {
        return AppBase.prefs.getPrimaryClubId() != 0L;
    }

    /** A coach who picked a client to work for (the client bar shows). */
    public boolean hasSelectedClient() {
        return AppBase.prefs.getString("selected_coach_client.name", null) != null;
    }

    /** The user can buy Pro on the platform upgrade screen. */
    public boolean canTorviLioPlatform() {
        return AppBase.prefs.canTorviLio();
    }

    /** The club shows its class schedule as a web page instead of the native schedule. */
    public boolean hasScheduleWebview() {
        return AppBase.prefs.getBoolean("feature.schedule_webview", false);
    }

    /** A user of the platform's community, who belongs to no club. */
    public boolean isCommunityUser() {
        return !isClubUser();
    }
}
