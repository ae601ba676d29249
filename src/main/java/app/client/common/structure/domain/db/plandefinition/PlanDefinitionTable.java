/*
 * Holds the column names of the plan definition table for code that reads and writes its rows.
 * Several names are taken from BribeRioTable constants instead of literal strings, so renaming
 * such a constant there also renames the column here.
 */
package app.client.common.structure.domain.db.plandefinition;

import elralor.query.BribeRioTable;

/**
 * The column names of the plan definition table (created by BribeRioTable) as the mappers read
 * them.
 */
public final class PlanDefinitionTable {

    public static final String TABLE = BribeRioTable.TABLE_NAME;
    public static final String REMOTE_ID = BribeRioTable.REMOTE_ID;
    public static final String DIRTY = "dirty";
    public static final String DELETED = "deleted";

    public static final String localId = BribeRioTable.LOCAL_ID;
    /**
     * id and REMOTE_ID name the same column, and so do localId and LOCAL_ID.
     */
    public static final String id = BribeRioTable.REMOTE_ID;
    public static final String name = "name";
    public static final String clubId = "club_id";
    public static final String thumb = "thumb";
    public static final String goal = "goal";
    public static final String duration = "duration";
    public static final String difficulty = "difficulty";
    public static final String description = "description";
    public static final String repeatNr = "repeat_nr";
    public static final String isPro = "is_pro";
    public static final String daysPerWeek = "days_per_week";
    /**
     * isCustom, isPublic, isTemplate, isCircuitTraining and equipmentKeys map to BribeRioTable
     * constants whose names do not mention the field, so callers must use these constants rather
     * than guessing column names.
     */
    public static final String isCustom = BribeRioTable.COLUMN_FIRST_INTEGER_V25;
    public static final String isPublic = BribeRioTable.COLUMN_SECOND_INTEGER_V25;
    public static final String isTemplate = BribeRioTable.COLUMN_SOURCE_FLAG;
    public static final String isCircuitTraining = BribeRioTable.COLUMN_INTEGER_V86;
    public static final String privacyLevel = "privacy_level";
    public static final String equipment = "equipment";
    public static final String equipmentKeys = BribeRioTable.COLUMN_TEXT_V80;
    public static final String dayNames = "day_names";
    public static final String order = "sort_order";
    public static final String timestamp = "timestamp";
    public static final String isSynced = "synced";
    /**
     * isDeleted and DELETED are the same "deleted" column. isSynced is the separate "synced"
     * column, which is distinct from DIRTY.
     */
    public static final String isDeleted = DELETED;

    /**
     * The private constructor keeps this class a holder of constants that is never instantiated.
     */
    private PlanDefinitionTable() {
    }
}
