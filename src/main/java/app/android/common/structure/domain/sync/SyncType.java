package app.android.common.structure.domain.sync;

/**
 * The kinds of data that are synced with the server; each keeps its own last-sync timestamp under
 * {@link #getKey()}.
 */
public enum SyncType {
    ACTIVITY,
    ACTIVITY_DEFINITION,
    ACTIVITY_DEFINITION_CLUB,
    ACTIVITY_DEFINITION_MINE,
    BANNER,
    CLUB,
    FOOD_PLAN,
    GROUPS,
    PLAN_DEFINITION,
    PLAN_DEFINITION_CLUB,
    PLAN_DEFINITION_MINE,
    PLAN_DEFINITION_SUBSCRIBED_CLUB,
    PLAN_DEFINITION_USED,
    PLAN_INSTANCE,
    SYVEVIO,
    SYVEVIO_DEFINITION,
    USER;

    public String getKey() {
        return "lastsync." + name().toLowerCase(java.util.Locale.ROOT);
    }
}
