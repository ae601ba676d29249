/*
 * Builds and evolves the app's SQLite schema on top of BaseDatabaseHelper, at schema version 113.
 * getTables supplies the ordered list of DatabaseMigration objects, and onCreate creates them in
 * one transaction. onUpgrade tracks two counters: the database version passed in by the framework,
 * and a tables version read through getTablesVersion and written to shared preferences under
 * database_tables_version. It first creates tables tied to particular database versions, then
 * steps every migration through its own upgrade for each tables version, and finally calls migrate
 * for per-version column, index, preference and sync-marker changes. If the database version did
 * not rise, it drops some tables and recreates the schema instead.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.branding.AppBranding;
import app.data.db.coaching.first.FirstCoachingTable;
import app.data.db.coaching.second.SecondCoachingTable;
import app.data.db.coaching.third.ThirdCoachingTable;
import app.data.db.extra.ExtraTable;
import app.android.fitness.structure.domain.model.notification.NotificationMapper;
import app.data.db.version102.Version102Table;
import common.AppBase;
import app.instruction.model.Instruction;
import common.structure.data.db.BaseDatabaseHelper;
import app.db.DatabaseMigration;
import app.db.TableDefinitions;
import app.db.TableDefinitions.ColumnConstraint;
import app.db.TableDefinitions.ColumnType;
import app.db.TableDefinitions.TableBuilder;
import app.activity.db.ActivityColumns;
import app.db.activityentry.ActivityEntryColumns;
import app.db.banner.BannerTable;
import app.db.syvevio.SyveVioTable;
import common.structure.data.db.coaching81.CoachingVersion81Table;
import app.db.instruction.InstructionTable;
import common.structure.data.db.metric.MetricTable;
import elralor.query.BribeRioTable;
import app.briberio.data.BribeRioTableMigration;
import common.structure.data.db.supplementary.SupplementaryTable;
import common.structure.data.db.version106.Version106Table;
import common.structure.data.db.version113.Version113Table;
import common.structure.data.db.version40.Version40Table;
import common.structure.data.db.version44.Version44Table;
import common.structure.data.db.version47.Version47Table;
import common.structure.data.db.version68.Version68Table;
import common.structure.data.db.version68extra.Version68ExtraTable;
import common.structure.data.db.version73.Version73Table;
import common.structure.data.db.version74.Version74Table;
import common.structure.data.db.version78.Version78Table;
import common.structure.data.db.version81.Version81Table;
import app.userprofile.mapper.LastSyncStore;
import app.android.common.structure.domain.sync.SyncType;
import app.unit.Timestamp;
import velrato.android.common.structure.domain.db.group.GroupTable;
import velrato.android.virtuagym.pro.zonazero.R;
import extension.feature.data.db.version69.Version69Table;
import extension.feature.data.db.version69extra.Version69ExtraTable;
import extension.other.data.db.version104.Version104Table;
import core.common.data.util.log.Log2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * The literal 113 appears three times: as the schema version in the constructor, as the tables
 * version written by onCreate, and as newTablesVersion in onUpgrade. Raising one without the
 * others lets the database version and the stored tables version drift apart.
 */
public class AppDatabaseHelper extends BaseDatabaseHelper {

    /**
     * Context passed to the constructor. hasCoachingFeatures reads resources through it, and
     * onUpgrade reads the package name from it at steps 106 and 110.
     */
    public Context mContext;

    public AppDatabaseHelper(Context context, String databaseName) {
        // 113 is the schema version handed to the base helper. The framework compares it with the
        // stored database version to decide whether onUpgrade runs, and it becomes newVersion
        // there.
        super(context, databaseName, 113);
        mContext = context;

    }

    /**
     * Reads a boolean resource, so the answer depends on the resources of the build that is
     * running. It decides whether getTables includes the four coaching migrations. It also picks
     * the branches taken at upgrade steps 81 and 89 in onUpgrade and at steps 71 and 72 in
     * migrate.
     */
    public final boolean hasCoachingFeatures() {
        return mContext.getResources().getBoolean(R.bool.has_coaching_features);
    }

    /**
     * Each call builds a new list of new migration instances. List order matters: onCreate creates
     * tables in this order, and onUpgrade runs each migration's upgrade in this order for every
     * tables-version step.
     */
    @Override
    public List<DatabaseMigration> getTables() {
        List<DatabaseMigration> tables = new ArrayList<>();
        tables.add(new Version69Table());
        tables.add(new Version69ExtraTable());
        tables.add(new MetricTable());
        tables.add(new ActivityEntryColumns());
        tables.add(new Version73Table());
        tables.add(new ActivityColumns());
        tables.add(new BannerTable());
        tables.add(new Version40Table());
        tables.add(new SyveVioTable());
        tables.add(new Version74Table());
        tables.add(new InstructionTable());
        tables.add(new Version68Table());
        tables.add(new Version81Table());
        tables.add(new Version68ExtraTable());
        tables.add(new Version78Table());
        tables.add(new GroupTable());
        tables.add(new Version47Table());
        tables.add(new ExtraTable());
        tables.add(new BribeRioTable());
        tables.add(new BribeRioTableMigration());
        tables.add(new Version44Table());
        tables.add(new SupplementaryTable());
        tables.add(new Version102Table());
        tables.add(new Version104Table());
        tables.add(new Version106Table());
        tables.add(new Version113Table());
        tables.add(new app.domain.db.clubgoal.ClubGoalTable());
        // The coaching migrations go at the end, and only when the resource flag is set. Without
        // it, neither onCreate nor the tables-version loop in onUpgrade ever touches them.
        if (hasCoachingFeatures()) {
            tables.add(new FirstCoachingTable());
            tables.add(new SecondCoachingTable());
            tables.add(new ThirdCoachingTable());
            tables.add(new CoachingVersion81Table());
        }
        return tables;
    }

    /**
     * Looks up at most one instruction row by its local id and returns an Instruction whose only
     * filled field is remoteId. Returns null when no row matches.
     */
    public Instruction findById(long instructionLocalId) {
        // Query the DB
        SQLiteDatabase db = getReadableDatabase();
        Instruction instruction = null;
        // The id is bound as a selection argument rather than concatenated into the SQL. With a
        // null projection, every column is returned. If several rows matched, only the first would
        // be read.
        Cursor cursor = db.query(InstructionTable.TABLE_NAME, null, InstructionTable.COLUMN_LOCAL_ID + "=?", new String[]{String.valueOf(instructionLocalId)}, null, null, null);

        // Prepare result; only the remote id is kept, the other columns are read without being stored
        if (cursor.moveToNext()) {
            instruction = new Instruction();
            cursor.getString(cursor.getColumnIndex(InstructionTable.COLUMN_KEY_VALUE));
            cursor.getString(cursor.getColumnIndex(InstructionTable.COLUMN_LAST_UPDATED));
            cursor.getString(cursor.getColumnIndex(InstructionTable.COLUMN_DESCRIPTION_LONG));
            cursor.getString(cursor.getColumnIndex(InstructionTable.COLUMN_TITLE));
            cursor.getString(cursor.getColumnIndex(InstructionTable.COLUMN_DESCRIPTION_SHORT));
            cursor.getString(cursor.getColumnIndex(InstructionTable.COLUMN_FAVORITE_CLUB_ID));
            cursor.getString(cursor.getColumnIndex(InstructionTable.COLUMN_LANGUAGE_CODE));
            cursor.getString(cursor.getColumnIndex(InstructionTable.COLUMN_SUBTITLE));
            cursor.getString(cursor.getColumnIndex(InstructionTable.COLUMN_TIME_ESTIMATED));
            cursor.getString(cursor.getColumnIndex(InstructionTable.COLUMN_BRAND_ID));
            cursor.getString(cursor.getColumnIndex(InstructionTable.COLUMN_VIRTUAL_CLASS_TIME));
            // The remote id is read with getInt, so values beyond the int range would not survive;
            // it is the only column copied into the result.
            instruction.remoteId = cursor.getInt(cursor.getColumnIndex(InstructionTable.COLUMN_REMOTE_ID));
            cursor.getString(cursor.getColumnIndex(InstructionTable.COLUMN_IMAGE_URLS));
        }

        // Closed on both the found and not-found paths before returning. An exception thrown while
        // reading columns would skip this close.
        cursor.close();
        return instruction;
    }

    /**
     * Called for a database with no stored version. It creates every table that getTables returns,
     * in list order, and then records 113 as the tables version. The coaching tables are created
     * only when the resource flag is set at that moment.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper already wraps onCreate and onUpgrade in its own transaction, so this
        // one is nested inside it. The creations commit or roll back together with the framework's
        // version change.
        db.beginTransaction();
        for (DatabaseMigration databaseMigration : getTables()) {

            Log2.debug("creating table " + databaseMigration.getClass().getSimpleName());
            databaseMigration.create(db);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        // Written only after the transaction has ended, and outside it, so the preference is not
        // rolled back with the database. It makes a freshly created database report the same
        // tables version that onUpgrade targets, so later upgrades do not replay the table steps.
        AppBase.prefs.sharedPreferences.edit().putInt("database_tables_version", 113).apply();
    }

    /**
     * Apart from the super call, only logs the version the opened database reports.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        Log2.debug("onOpen: version=" + db.getVersion());
    }

    /**
     * Works in three passes when newVersion is higher. First it creates tables tied to specific
     * database versions. Next it calls upgrade on every migration from getTables for each
     * tables-version step from the stored value up to 113. Last, migrate applies the per-version
     * changes. When newVersion is not higher, it drops five tables and runs onCreate instead.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int currentVersion, int newVersion) {
        Log2.debug("onUpgrade: currentVersion : " + currentVersion + " | newVersion : " + newVersion);
        // This tables version is separate from currentVersion and comes from getTablesVersion. It
        // is only logged here and is read again after the first pass.
        int currentTablesVersion = getTablesVersion();
        int newTablesVersion = 113;
        Log2.debug("onUpgrade: currentTablesVersion : " + currentTablesVersion + " | newTablesVersion : " + newTablesVersion);

        // Guards both of the first two passes. The same comparison at the bottom chooses between
        // migrate and the drop-and-recreate path.
        if (newVersion > currentVersion) {
            List<DatabaseMigration> createdInThisUpgrade = new ArrayList<>();
            // first we create possibly missing tables
            for (int i = currentVersion; i < newVersion; i++) {
                // The loop visits each version above currentVersion up to newVersion. For example,
                // going from 100 to 113 hits cases 102, 104, 106, 110 and 113, and all other
                // versions fall through the switch without doing anything.
                Log2.debug("onUpgrade: creating tables for version " + (i + 1));

                List<DatabaseMigration> searchTables = new ArrayList<>();

                // Only the versions listed here create tables in this pass. Each created migration
                // is also put into searchTables, so the tables-version pass below can tell which
                // ones were just created.
                switch (i + 1) {
                    case 78:
                        new Version78Table().create(db);
                        searchTables.add(new Version78Table());
                        break;
                    case 81:
                        // Versions 81 and 89 together decide when Version81Table is created. With
                        // coaching features it is created at 81, together with
                        // CoachingVersion81Table, and 89 does nothing. Without them, 81 does
                        // nothing and 89 creates Version81Table alone. For example, a non-coaching
                        // install going from 80 to 113 gets the table at step 89.
                        if (hasCoachingFeatures()) {
                            new Version81Table().create(db);
                            searchTables.add(new Version81Table());
                            new CoachingVersion81Table().create(db);
                            searchTables.add(new CoachingVersion81Table());
                        }
                        break;
                    case 89:
                        if (hasCoachingFeatures()) {
                            break;
                        }
                        new Version81Table().create(db);
                        searchTables.add(new Version81Table());
                        break;
                    case 102:
                        new Version102Table().create(db);
                        searchTables.add(new Version102Table());
                        break;
                    case 104:
                        new Version104Table().create(db);
                        searchTables.add(new Version104Table());
                        break;
                    case 106:
                        new Version106Table().create(db);
                        searchTables.add(new Version106Table());
                        // Runs the notification mapper only when the running package name equals
                        // one specific string. Other packages get just the Version106Table
                        // creation.
                        if (mContext.getPackageName().equals("velrato.virtuagym.client.android")) {
                            new NotificationMapper().load().run();
                        }
                        break;
                    case 110:
                        // Same pattern as step 106, but checked against a set of two package
                        // names. No table is created at this step.
                        String packageName = mContext.getPackageName();
                        if (packageName.equals("velrato.android.virtuagym.pro.basicfit")
                                || packageName.equals("velrato.android.virtuagym.pro.xercise4less")) {
                            new NotificationMapper().load().run();
                        }
                        break;
                    case 113:
                        new Version113Table().create(db);
                        searchTables.add(new Version113Table());
                        break;
                }

                // Collects the migrations created in this first pass across every version step.
                // The tables-version loop below compares each migration from getTables against
                // this list.
                if (searchTables.size() > 0) {
                    createdInThisUpgrade.addAll(searchTables);
                }
            }

            // The stored tables version is read again here, and that fresh value sets the start of
            // the step loop. The loop runs only while it is below 113.
            currentTablesVersion = getTablesVersion();
            if (newTablesVersion > currentTablesVersion) {
                Log2.debug("onUpgrade: start upgrading to tablesVersion : " + newTablesVersion);
                // Each step i+1 calls upgrade(db, i + 1) on every migration in getTables, so each
                // migration receives every step number from the stored value up to 113, in order.
                // For example, a stored value of 111 yields upgrade calls for 112 and then 113.
                for (int i = currentTablesVersion; i < newTablesVersion; i++) {
                    Log2.debug("onUpgrade: upgrade to tableVersion : " + (i + 1));

                    for (DatabaseMigration databaseMigration : getTables()) {
                        // Matching relies on List.contains, so it uses the migrations' equals
                        // against the instances collected in the first pass; getTables builds new
                        // instances on each call.
                        if (createdInThisUpgrade.contains(databaseMigration)) {
                            // ignore previously created tables
                            continue;
                        }

                        Log2.debug("onUpgrade: upgrading table " + databaseMigration.getClass().getSimpleName() + " to version " + (i + 1));

                        databaseMigration.upgrade(db, i + 1);
                    }

                    // The preference advances after each completed step rather than once at the
                    // end. It sits outside the database transaction, so it keeps its value even if
                    // the database work is later rolled back.
                    AppBase.prefs.sharedPreferences.edit().putInt("database_tables_version", i + 1).apply();
                }
                Log2.debug("onUpgrade: finished upgrading tablesVersion to : " + getTablesVersion());
            }
        }

        if (newVersion > currentVersion) {
            // Runs after the table passes, so by now the tables created for the target version
            // already exist when the data steps run.
            migrate(db, currentVersion, newVersion);
        } else {
            // Database downgrades are not supported, so just drop tables and recreate
            Log2.info("Drop database");

            // Downgrade path. Only these five tables are dropped before onCreate creates every
            // table from getTables again. Rows in the dropped tables are lost.
            db.execSQL("drop table if exists " + BribeRioTable.TABLE_NAME);
            db.execSQL("drop table if exists " + ActivityEntryColumns.TABLE_NAME);
            db.execSQL("drop table if exists " + MetricTable.TABLE_NAME);
            db.execSQL("drop table if exists " + ActivityColumns.TABLE_NAME);
            db.execSQL("drop table if exists " + SyveVioTable.Companion.getTableName());

            // Recreate the database
            onCreate(db);
        }
    }

    /**
     * Runs the data migrations for every version step from {@code fromVersion} up to {@code toVersion}.
     * Missing tables have already been created by {@link #onUpgrade} when this runs.
     *
     * @param db the database to migrate
     * @param fromVersion the version to migrate from
     * @param toVersion the version to migrate to
     */
    public void migrate(SQLiteDatabase db, int fromVersion, int toVersion) {
        // The ContentValues created here is used only by step 32, which replaces it before use.
        Log2.debug("onUpgrade: Upgrade needed: old version=" + fromVersion + ", new version=" + toVersion);
        ContentValues values = new ContentValues();
        // All steps share one transaction. A statement run through execSafely only logs its
        // failure, later steps still run, and the transaction is still committed. Values written
        // to preferences through AppBase.prefs or DatabaseQueries are not part of this
        // transaction.
        db.beginTransaction();
        // If any call not wrapped in execSafely throws (db.update, createIndex, dropTable, create,
        // execAll), setTransactionSuccessful is skipped. The finally block then ends the
        // transaction without success, so all database changes from every step are rolled back
        // while the exception propagates.
        try {
        // Execute every upgrade step one by one
        for (int i = fromVersion; i < toVersion; ) {
            // The counter is incremented in the body rather than in the loop header, so newVersion
            // runs from fromVersion + 1 up to toVersion inclusive. For example, going from 111 to
            // 113 runs case 112 and then case 113.
            int newVersion = ++i;

            Log2.debug("onUpgrade: upgrading database from version " + fromVersion + " to version " + newVersion);


            // Grouped labels such as 27/28, 30/31, 42/43 and 86/87 run the same step once for each
            // version crossed. An upgrade crossing both versions repeats the step. On the second
            // pass, SQLite rejects the duplicate ADD COLUMN statements, and execSafely logs and
            // skips them.
            switch (newVersion) {
                case 25:
                    // Adds two integer columns and then fills existing rows with 0 and 1. Without
                    // these updates, rows that existed before the upgrade would keep NULL in the
                    // new columns.
                    execSafely(db, new StringBuilder().append("alter table ").append(BribeRioTable.TABLE_NAME).append(" add column ").append(BribeRioTable.COLUMN_FIRST_INTEGER_V25).append(" integer").toString());
                    execSafely(db, "alter table " + BribeRioTable.TABLE_NAME + " add column " + BribeRioTable.COLUMN_SECOND_INTEGER_V25 + " integer");
                    execSafely(db, "update " + BribeRioTable.TABLE_NAME + " set " + BribeRioTable.COLUMN_FIRST_INTEGER_V25 + "=0");
                    execSafely(db, "update " + BribeRioTable.TABLE_NAME + " set " + BribeRioTable.COLUMN_SECOND_INTEGER_V25 + "=1");
                    break;

                case 27:
                case 28:
                    // Drops a table by a literal name and empties the activity table before its
                    // three upgrade statements and two new columns. Whatever rows it held are
                    // discarded, not converted.
                    TableDefinitions.dropTable(db, "planactinst");
                    TableDefinitions.clearTable(db, ActivityColumns.TABLE_NAME);
                    execSafely(db, ActivityColumns.UPGRADE_28_FIRST_SQL);
                    execSafely(db, ActivityColumns.UPGRADE_28_SECOND_SQL);
                    execSafely(db, ActivityColumns.Companion.getUpgrade28ThirdSql());
                    execSafely(db, "alter table " + ActivityColumns.Companion.getTableName() + " add column " + ActivityColumns.Companion.getIntegerColumnV28() + " integer");
                    execSafely(db, "alter table " + ActivityColumns.Companion.getTableName() + " add column " + ActivityColumns.Companion.getTextColumnV28() + " text");
                    break;

                case 29:
                    // Adds timestamp, modified and deleted columns. The indexes for timestamp and
                    // modified are created later, at step 32.
                    execSafely(db, new StringBuilder().append("alter table ").append(BribeRioTable.Companion.getTableName()).append(" add column ").append("timestamp").append(" integer").toString());
                    execSafely(db, "alter table " + BribeRioTable.Companion.getTableName() + " add column modified integer");
                    execSafely(db, "alter table " + BribeRioTable.Companion.getTableName() + " add column deleted integer");
                    break;

                case 30:
                case 31:
                    execSafely(db, new StringBuilder().append("alter table ").append(InstructionTable.Companion.getTableName()).append(" add column ").append(InstructionTable.Companion.getTextColumnV30()).append(" text").toString());
                    // Alongside the new text column, the stored sync timestamp for the instruction
                    // table is reset.
                    AppBase.syncTimestamps.resetTimestamp(InstructionTable.Companion.getTableName());
                    break;

                case 32:
                    // One literal millisecond value is used three times: as the sync timestamp for
                    // the activity-entry table, and as the modified value written to every
                    // existing row of two tables.
                    AppBase.syncTimestamps.setTimestamp(ActivityEntryColumns.Companion.getTableName(), 1394806823000L);
                    execSafely(db, "alter table " + ActivityEntryColumns.Companion.getTableName() + " add column modified integer");

                    values = new ContentValues();
                    values.put("modified", 1394806823000L);
                    // Null where clause and arguments, so every row of the table is updated.
                    // db.update is called directly rather than through execSafely, so a failure
                    // here aborts the whole migration.
                    db.update(ActivityEntryColumns.Companion.getTableName(), values, null, null);

                    TableDefinitions.createIndex(db, ActivityEntryColumns.Companion.getTableName(), new String[]{"modified"});

                    // Reuses the same ContentValues, so this table gets the same modified value.
                    // It relies on the modified column added at step 29.
                    db.update(BribeRioTable.Companion.getTableName(), values, null, null);

                    TableDefinitions.createIndex(db, BribeRioTable.Companion.getTableName(), new String[]{"modified"});
                    TableDefinitions.createIndex(db, BribeRioTable.Companion.getTableName(), new String[]{"timestamp"});
                    TableDefinitions.createIndex(db, BribeRioTable.Companion.getTableName(), new String[]{"lastused"});
                    TableDefinitions.createIndex(db, BribeRioTable.Companion.getTableName(), new String[]{BribeRioTable.Companion.getIndexedColumnV32()});
                    break;
                // Versions with an explicit empty case here (33, 34, 36, 38, 57 to 61, 63) need no
                // data change. Listing them keeps them out of the default branch and its warning.
                case 33:
                    break;

                case 34:
                case 36:
                    break;

                case 35:
                    // Creates the banner table and adds two activity-entry columns, then builds
                    // three single-column indexes. One index covers the integer column added in
                    // this same step.
                    new BannerTable().create(db);
                    execSafely(db, "alter table " + ActivityEntryColumns.Companion.getTableName() + " add column " + ActivityEntryColumns.Companion.getTextColumnV35() + " text");
                    execSafely(db, "alter table " + ActivityEntryColumns.Companion.getTableName() + " add column " + ActivityEntryColumns.Companion.getIntegerColumnV35() + " integer");
                    TableDefinitions.createIndex(db, ActivityEntryColumns.Companion.getTableName(), new String[]{ActivityEntryColumns.Companion.getFirstIndexedColumn()});
                    TableDefinitions.createIndex(db, ActivityEntryColumns.Companion.getTableName(), new String[]{ActivityEntryColumns.Companion.getSecondIndexedColumn()});
                    TableDefinitions.createIndex(db, ActivityEntryColumns.Companion.getTableName(), new String[]{ActivityEntryColumns.Companion.getIntegerColumnV35()});
                    break;

                case 37:
                    execSafely(db, new StringBuilder().append("alter table ").append(ActivityEntryColumns.Companion.getTableName()).append(" add column ").append(ActivityEntryColumns.Companion.getTextColumnV37()).append(" text").toString());
                    break;
                case 38:
                    break;
                case 39:
                    // Drops two tables by literal name, and nothing is created in their place.
                    TableDefinitions.dropTable(db, "clubevent");
                    TableDefinitions.dropTable(db, "clubeventschedule");
                    break;

                case 40:
                    new Version40Table().create(db);
                    break;

                case 41:
                    // Resets the stored sync timestamp before adding and indexing a new integer
                    // column.
                    AppBase.syncTimestamps.resetTimestamp(BribeRioTable.Companion.getTableName());
                    execSafely(db, "alter table " + BribeRioTable.Companion.getTableName() + " add column " + BribeRioTable.Companion.getIntegerColumnV41() + " integer");
                    TableDefinitions.createIndex(db, BribeRioTable.Companion.getTableName(), new String[]{BribeRioTable.Companion.getIntegerColumnV41()});
                    break;
                case 42:
                case 43:
                    // Adds five TEXT columns to the instruction table; a failure on one does not
                    // stop the others.
                    execSafely(db, new StringBuilder().append("alter table ").append(InstructionTable.Companion.getTableName()).append(" add column ").append(InstructionTable.Companion.getFirstTextColumnV42()).append(" TEXT").toString());
                    execSafely(db, "alter table " + InstructionTable.Companion.getTableName() + " add column " + InstructionTable.Companion.getSecondTextColumnV42() + " TEXT");
                    execSafely(db, "alter table " + InstructionTable.Companion.getTableName() + " add column " + InstructionTable.Companion.getThirdTextColumnV42() + " TEXT");
                    execSafely(db, "alter table " + InstructionTable.Companion.getTableName() + " add column " + InstructionTable.Companion.getFourthTextColumnV42() + " TEXT");
                    execSafely(db, "alter table " + InstructionTable.Companion.getTableName() + " add column " + InstructionTable.Companion.getFifthTextColumnV42() + " TEXT");
                    break;

                case 44:
                    new Version44Table().create(db);
                    new GroupTable().create(db);
                    // Builds the user_info table in place. Each column's constraints are put into
                    // the map before addColumn is called for that column. user_id is unique; the
                    // other three columns are NOT NULL.
                    TableBuilder userInfoTable = TableDefinitions.createTable(db, "user_info");
                    userInfoTable.constraints.put("user_id", new ColumnConstraint[]{ColumnConstraint.UNIQUE});
                    userInfoTable.addColumn("user_id", ColumnType.INTEGER);
                    userInfoTable.separator();
                    userInfoTable.constraints.put("user_displayname", new ColumnConstraint[]{ColumnConstraint.NOTNULL});
                    userInfoTable.addColumn("user_displayname", ColumnType.TEXT);
                    userInfoTable.constraints.put("user_avatar", new ColumnConstraint[]{ColumnConstraint.NOTNULL});
                    userInfoTable.addColumn("user_avatar", ColumnType.TEXT);
                    userInfoTable.constraints.put("is_online", new ColumnConstraint[]{ColumnConstraint.NOTNULL});
                    userInfoTable.addColumn("is_online", ColumnType.INTEGER);
                    userInfoTable.build();
                    break;

                case 45:
                    execSafely(db, new StringBuilder().append("alter table ").append(ActivityEntryColumns.Companion.getTableName()).append(" add column ").append(ActivityEntryColumns.Companion.getFirstTextColumnV45()).append(" TEXT").toString());
                    execSafely(db, "alter table " + ActivityEntryColumns.Companion.getTableName() + " add column " + ActivityEntryColumns.Companion.getSecondTextColumnV45() + " TEXT");
                    execSafely(db, "alter table " + ActivityEntryColumns.Companion.getTableName() + " add column " + ActivityEntryColumns.Companion.getThirdTextColumnV45() + " TEXT");
                    break;

                case 46:
                    // Adds the same third column that step 45 adds, so an upgrade crossing both
                    // steps sees the second ALTER fail and get logged by execSafely.
                    execSafely(db, new StringBuilder().append("alter table ").append(ActivityEntryColumns.Companion.getTableName()).append(" add column ").append(ActivityEntryColumns.Companion.getThirdTextColumnV45()).append(" TEXT").toString());
                    break;

                case 47:
                    new Version47Table().create(db);
                    break;

                case 48:
                    execSafely(db, new StringBuilder().append("alter table ").append(InstructionTable.Companion.getTableName()).append(" add column ").append(InstructionTable.Companion.getIntegerColumnV48()).append(" integer").toString());
                    // Sets the stored sync timestamp for the instruction table to 0 right after
                    // adding its new column.
                    AppBase.syncTimestamps.setTimestamp(InstructionTable.Companion.getTableName(), 0L);
                    break;

                case 49:
                    execSafely(db, new StringBuilder().append("alter table ").append(InstructionTable.Companion.getTableName()).append(" add column ").append(InstructionTable.Companion.getIntegerColumnV49()).append(" INTEGER").toString());
                    execSafely(db, "alter table " + ActivityColumns.Companion.getTableName() + " add column " + ActivityColumns.Companion.getTextColumnV49() + " TEXT");

                    AppBase.syncTimestamps.setTimestamp(InstructionTable.Companion.getTableName(), 0L);
                    AppBase.syncTimestamps.setTimestamp(Version47Table.Companion.getTableName(), 0L);
                    break;

                case 50:
                    execSafely(db, new StringBuilder().append("alter table ").append(Version47Table.Companion.getTableName()).append(" add column ").append(Version47Table.Companion.getIntegerColumnV50()).append(" INTEGER").toString());
                    // The current user id from preferences is concatenated into the SQL, and WHERE
                    // 1 matches every row. For example, a user id of 42 produces "... = 42 WHERE
                    // 1".
                    execSafely(db, "UPDATE " + Version47Table.Companion.getTableName() + " SET " + Version47Table.Companion.getIntegerColumnV50() + " = " + AppBase.prefs.getUserId() + " WHERE 1");
                    break;

                case 51:
                    AppBase.syncTimestamps.setTimestamp(ActivityEntryColumns.Companion.getTableName(), 0L);
                    break;

                case 52:
                    AppBase.syncTimestamps.setTimestamp(SyveVioTable.Companion.getTableName(), 0L);
                    break;

                case 53:
                    // Writes only a preference value; the database is not touched in this step.
                    AppBase.prefs.putInt("usersettings.selected_period", 0);
                    break;

                case 54:
                    execSafely(db, new StringBuilder().append("alter table ").append(InstructionTable.Companion.getTableName()).append(" add column ").append(InstructionTable.Companion.getFirstTextColumnV54()).append(" TEXT").toString());
                    execSafely(db, "alter table " + InstructionTable.Companion.getTableName() + " add column " + InstructionTable.Companion.getSecondTextColumnV54() + " TEXT");
                    AppBase.syncTimestamps.setTimestamp(InstructionTable.Companion.getTableName(), 0L);
                    break;

                case 55:
                    // SQLite only accepts a NOT NULL column on an existing table when the column
                    // has a non-null default. Here every existing row gets 1.
                    execSafely(db, new StringBuilder().append("alter table ").append(SyveVioTable.Companion.getTableName()).append(" add column ").append(SyveVioTable.Companion.getIntegerColumnV55()).append(" INTEGER NOT NULL DEFAULT(1)").toString());
                    break;

                case 56:
                    // Clears the stored last-sync marker for one sync type; no schema change.
                    LastSyncStore.clearLastSync(SyncType.ACTIVITY_DEFINITION_CLUB);
                    break;

                case 57:
                case 58:
                case 59:
                case 60:
                case 61:
                    break;

                case 62:
                    // Empties the group table before adding the NOT NULL DEFAULT(0) column, then
                    // clears the last-sync markers of five sync types.
                    execSafely(db, "DELETE FROM fitgroup");
                    execSafely(db, "alter table fitgroup add column pending_invitation INTEGER NOT NULL DEFAULT(0)");
                    LastSyncStore.clearLastSync(SyncType.ACTIVITY);
                    LastSyncStore.clearLastSync(SyncType.ACTIVITY_DEFINITION_CLUB);
                    LastSyncStore.clearLastSync(SyncType.ACTIVITY_DEFINITION);
                    LastSyncStore.clearLastSync(SyncType.PLAN_DEFINITION);
                    LastSyncStore.clearLastSync(SyncType.SYVEVIO_DEFINITION);
                    break;

                case 63:
                    break;


                case 64:
                    // Steps 64, 67 and 105 clear overlapping sets of plan sync markers; step 105
                    // also clears PLAN_DEFINITION_USED.
                    LastSyncStore.clearLastSync(SyncType.PLAN_DEFINITION);
                    LastSyncStore.clearLastSync(SyncType.PLAN_DEFINITION_MINE);
                    LastSyncStore.clearLastSync(SyncType.PLAN_DEFINITION_CLUB);
                    break;

                case 65:
                    // Adds two TEXT columns to the activity table.
                    execSafely(db, new StringBuilder().append("alter table ").append(ActivityColumns.Companion.getTableName()).append(" add column ").append(ActivityColumns.Companion.getFirstTextColumnV65()).append(" TEXT").toString());
                    execSafely(db, "alter table " + ActivityColumns.Companion.getTableName() + " add column " + ActivityColumns.Companion.getSecondTextColumnV65() + " TEXT");
                    break;

                case 66:
                    // Steps 66, 97, 112 and 113 clear the CLUB marker again; each marker is
                    // cleared once for every one of these steps crossed.
                    LastSyncStore.clearLastSync(SyncType.CLUB);
                    break;

                case 67:
                    LastSyncStore.clearLastSync(SyncType.PLAN_DEFINITION);
                    LastSyncStore.clearLastSync(SyncType.PLAN_DEFINITION_MINE);
                    LastSyncStore.clearLastSync(SyncType.PLAN_DEFINITION_CLUB);
                    break;

                case 68:
                    LastSyncStore.clearLastSync(SyncType.ACTIVITY);
                    LastSyncStore.clearLastSync(SyncType.ACTIVITY_DEFINITION_CLUB);
                    LastSyncStore.clearLastSync(SyncType.ACTIVITY_DEFINITION);
                    LastSyncStore.clearLastSync(SyncType.CLUB);
                    LastSyncStore.clearLastSync(SyncType.PLAN_DEFINITION_CLUB);
                    LastSyncStore.clearLastSync(SyncType.BANNER);

                    // Creates two tables, adds an instruction column, and clears six sync markers
                    // for this version.
                    new Version68Table().create(db);
                    new Version68ExtraTable().create(db);

                    execSafely(db, "alter table " + InstructionTable.Companion.getTableName() + " add column " + InstructionTable.Companion.getIntegerColumnV68() + " INTEGER");
                    break;

                case 69:
                    LastSyncStore.clearLastSync(SyncType.CLUB);
                    // Creates two tables and adds a TEXT column to each of two existing tables.
                    new Version69Table().create(db);
                    new Version69ExtraTable().create(db);

                    execSafely(db, "alter table " + ActivityColumns.Companion.getTableName() + " add column " + ActivityColumns.Companion.getTextColumnV69() + " TEXT");
                    execSafely(db, "alter table " + InstructionTable.Companion.getTableName() + " add column " + InstructionTable.Companion.getTextColumnV69() + " TEXT");
                    break;

                case 70:
                    // Drops the BribeRio table and recreates it empty, so any rows it held are
                    // gone. The rest of the step adds two activity columns, runs the
                    // activity-entry upgrade SQL and clears the plan sync markers.
                    TableDefinitions.dropTable(db, BribeRioTable.Companion.getTableName());
                    new BribeRioTable().create(db);

                    execSafely(db, "alter table " + ActivityColumns.Companion.getTableName() + " add column " + ActivityColumns.Companion.getFirstIntegerColumnV70() + " INTEGER");
                    execSafely(db, "alter table " + ActivityColumns.Companion.getTableName() + " add column " + ActivityColumns.Companion.getSecondIntegerColumnV70() + " INTEGER");
                    execSafely(db, ActivityEntryColumns.Companion.getUpgrade70Sql());

                    LastSyncStore.clearLastSync(SyncType.PLAN_DEFINITION);
                    LastSyncStore.clearLastSync(SyncType.PLAN_DEFINITION_MINE);
                    LastSyncStore.clearLastSync(SyncType.PLAN_DEFINITION_CLUB);

                    break;

                case 71:
                    // For the brand names in this list, step 70's work is repeated and the break
                    // leaves the switch, so those brands never reach the notification-table branch
                    // below. For any other brand, step 70 is not repeated.
                    if (Arrays.asList("examplecoach", "sportyx", "lijfstijl", "evitazorg").contains(AppBranding.brandName)) {
                        TableDefinitions.dropTable(db, BribeRioTable.Companion.getTableName());
                        new BribeRioTable().create(db);

                        execSafely(db, "alter table " + ActivityColumns.Companion.getTableName() + " add column " + ActivityColumns.Companion.getFirstIntegerColumnV70() + " INTEGER");
                        execSafely(db, "alter table " + ActivityColumns.Companion.getTableName() + " add column " + ActivityColumns.Companion.getSecondIntegerColumnV70() + " INTEGER");
                        execSafely(db, ActivityEntryColumns.Companion.getUpgrade70Sql());
                        LastSyncStore.clearLastSync(SyncType.PLAN_DEFINITION);
                        LastSyncStore.clearLastSync(SyncType.PLAN_DEFINITION_MINE);
                        LastSyncStore.clearLastSync(SyncType.PLAN_DEFINITION_CLUB);
                        break;
                    }

                    if (!hasCoachingFeatures()) {
                        // add notification table
                        TableBuilder notificationTable = TableDefinitions.createTable(db, "notification");
                        notificationTable.constraints.put("push_notification_guid", new ColumnConstraint[]{ColumnConstraint.NOTNULL, ColumnConstraint.UNIQUE});
                        notificationTable.addColumn("push_notification_guid", ColumnType.TEXT);
                        notificationTable.separator();

                        notificationTable.addColumn("notification_text", ColumnType.TEXT);
                        notificationTable.addColumn("notification_image", ColumnType.TEXT);
                        notificationTable.addColumn("deeplink", ColumnType.TEXT);
                        notificationTable.addColumn("viewed", ColumnType.INTEGER);
                        notificationTable.addColumn("clicked", ColumnType.INTEGER);
                        notificationTable.addColumn("timestamp", ColumnType.INTEGER);
                        notificationTable.separator();

                        notificationTable.addColumn("dirty", ColumnType.INTEGER);
                        notificationTable.separator();

                        notificationTable.addColumn("deleted", ColumnType.INTEGER);
                        notificationTable.build();


                        // Constructs a NotificationMapper and calls load(). Steps 106 and 110 in
                        // onUpgrade also call run() on the result.
                        new NotificationMapper().load();
                    }


                    break;

                case 72:
                    // Adds a timezone column and two integer columns to the activity table, plus a
                    // timezone column to the SyveVio table.
                    execSafely(db, new StringBuilder().append("alter table ").append(ActivityColumns.Companion.getTableName()).append(" add column ").append(ActivityColumns.Companion.getTimezoneColumn()).append(" INTEGER").toString());
                    execSafely(db, "alter table " + ActivityColumns.Companion.getTableName() + " add column " + ActivityColumns.Companion.getFirstIntegerColumnV72() + " INTEGER");
                    execSafely(db, "alter table " + ActivityColumns.Companion.getTableName() + " add column " + ActivityColumns.Companion.getSecondIntegerColumnV72() + " INTEGER");
                    execSafely(db, "alter table " + SyveVioTable.Companion.getTableName() + " add column " + SyveVioTable.Companion.getTimezoneColumn() + " INTEGER");

                    // The timezone id from preferences is concatenated into both updates. Activity
                    // rows get it only where the club id column is not null, while every SyveVio
                    // row gets it.
                    execSafely(db, "UPDATE " + ActivityColumns.Companion.getTableName() + " SET " + ActivityColumns.Companion.getTimezoneColumn() + " = " + AppBase.prefs.getTimezoneId() + " WHERE " + ActivityColumns.Companion.getClubIdColumn() + " IS NOT NULL");
                    execSafely(db, "UPDATE " + SyveVioTable.Companion.getTableName() + " SET " + SyveVioTable.Companion.getTimezoneColumn() + " = " + AppBase.prefs.getTimezoneId());

                    if (!hasCoachingFeatures()) {
                        // Unlike the statements above, execAll does not catch errors. A failing
                        // statement here aborts the step and rolls back the whole migration.
                        execAll(db, ActivityColumns.Companion.getUpgrade72Sql());
                        execAll(db, SyveVioTable.Companion.getUpgrade72Sql());
                        new BribeRioTableMigration().create(db);
                    }

                    break;

                case 73:
                    LastSyncStore.clearLastSync(SyncType.CLUB);
                    // Clears the CLUB sync marker and creates one table.
                    new Version73Table().create(db);
                    break;

                case 74:
                    // Step 74 only creates its table.
                    new Version74Table().create(db);
                    break;

                case 75:
                    // drop and recreate the plan instance table
                    TableDefinitions.dropTable(db, "plan_instance");
                    // BribeRioTableMigration is created right after the drop. The same migration
                    // is also created at step 72 for non-coaching builds.
                    new BribeRioTableMigration().create(db);
                    LastSyncStore.clearLastSync(SyncType.PLAN_INSTANCE);
                    break;
                case 76:
                    // The integer column is NOT NULL DEFAULT 0, so existing rows get 0 and SQLite
                    // accepts adding it to a populated table.
                    execSafely(db, new StringBuilder().append("alter table ").append(ActivityColumns.Companion.getTableName()).append(" add column ").append(ActivityColumns.Companion.getIntegerColumnV76()).append(" INTEGER NOT NULL DEFAULT 0").toString());
                    execSafely(db, "alter table " + ActivityColumns.Companion.getTableName() + " add column " + ActivityColumns.Companion.getFirstTextColumnV76() + " TEXT");
                    execSafely(db, "alter table " + ActivityColumns.Companion.getTableName() + " add column " + ActivityColumns.Companion.getSecondTextColumnV76() + " TEXT");
                    // The source column is concatenated with itself five times, and rows where it
                    // is NULL are left alone. For example, a source value of "ab" becomes
                    // "ababababab" in the second text column.
                    execSafely(db, " UPDATE " + ActivityColumns.Companion.getTableName() + " SET " + ActivityColumns.Companion.getSecondTextColumnV76() + " = " + ActivityColumns.Companion.getSourceColumnV76() + " || " +
                            ActivityColumns.Companion.getSourceColumnV76() + " || " +
                            ActivityColumns.Companion.getSourceColumnV76() + " || " +
                            ActivityColumns.Companion.getSourceColumnV76() + " || " +
                            ActivityColumns.Companion.getSourceColumnV76() + " WHERE " + ActivityColumns.Companion.getSourceColumnV76() + " IS NOT NULL");

                    execSafely(db, "alter table " + ActivityEntryColumns.Companion.getTableName() + " add column " + ActivityEntryColumns.Companion.getIntegerColumnV76() + " INTEGER NOT NULL DEFAULT 0");
                    execSafely(db, "alter table " + ActivityEntryColumns.Companion.getTableName() + " add column " + ActivityEntryColumns.Companion.getFirstTextColumnV76() + " TEXT");
                    execSafely(db, "alter table " + ActivityEntryColumns.Companion.getTableName() + " add column " + ActivityEntryColumns.Companion.getSecondTextColumnV76() + " TEXT");
                    // Same three columns and the same fivefold concatenation, applied to the
                    // activity-entry table.
                    execSafely(db, " UPDATE " + ActivityEntryColumns.Companion.getTableName() + " SET " + ActivityEntryColumns.Companion.getSecondTextColumnV76() + " = " + ActivityEntryColumns.Companion.getSourceColumnV76() + " || " +
                            ActivityEntryColumns.Companion.getSourceColumnV76() + " || " +
                            ActivityEntryColumns.Companion.getSourceColumnV76() + " || " +
                            ActivityEntryColumns.Companion.getSourceColumnV76() + " || " +
                            ActivityEntryColumns.Companion.getSourceColumnV76() + " WHERE " + ActivityEntryColumns.Companion.getSourceColumnV76() + " IS NOT NULL");
                    break;
                case 77:
                    // Drops Version44Table and recreates it empty, then adds a NOT NULL DEFAULT 0
                    // column to the activity table.
                    TableDefinitions.dropTable(db, Version44Table.Companion.getTableName());
                    new Version44Table().create(db);
                    execSafely(db, "alter table " + ActivityColumns.Companion.getTableName() + " add column " + ActivityColumns.Companion.getIntegerColumnV77() + " INTEGER NOT NULL DEFAULT 0");
                    break;

                case 79:
                    // Drops the group table by its literal name, recreates it through GroupTable,
                    // and clears the GROUPS sync marker.
                    TableDefinitions.dropTable(db, "fitgroup");
                    new GroupTable().create(db);
                    LastSyncStore.clearLastSync(SyncType.GROUPS);
                    break;

                case 80:
                    // Adds one TEXT column to the BribeRio table.
                    execSafely(db, new StringBuilder().append("alter table ").append(BribeRioTable.TABLE_NAME).append(" add column ").append(BribeRioTable.COLUMN_TEXT_V80).append(" TEXT").toString());
                    break;

                case 86:
                case 87:
                    execSafely(db, new StringBuilder().append("alter table ").append(BribeRioTable.TABLE_NAME).append(" add column ").append(BribeRioTable.COLUMN_INTEGER_V86).append(" INTEGER").toString());
                    // Uses toVersion, the final target, not the step being run. The preference key
                    // written here is the one onCreate and onUpgrade use for the tables version,
                    // and it is set only when the whole upgrade stops at 87 or below. For example,
                    // going from 85 to 87 writes 5 twice, while going from 85 to 113 never writes
                    // it.
                    if (toVersion <= 87) {
                        AppBase.prefs.sharedPreferences.edit().putInt("database_tables_version", 5).apply();
                    }
                    break;

                case 92:
                    // Lowers the stored filter level by one; with a stored value of 3, the result
                    // is 2.
                    int currentFilterLevel = AppBase.prefs.getInt("usersettings.workout_filter_level", 0);
                    AppBase.prefs.sharedPreferences.edit().putInt("usersettings.workout_filter_level", currentFilterLevel - 1).apply();
                    break;

                case 95:

                    // Get the reminder time
                    int hour = AppBase.prefs.getInt("usersettings.reminder.workout.hourofday", 0);
                    int minute = AppBase.prefs.getInt("usersettings.reminder.workout.minute", 0);
                    // Only change the time when it is set to 9:00
                    if (hour == 9 && minute == 0) {
                        Random rnd = new Random();
                        // Generate random time between 16:00 and 17:00
                        hour = 16;
                        // nextInt(13) returns 0 to 12, so minute is a multiple of 5 from 0 to 60.
                        // For example, 3 gives 16:15, and 12 gives 60, which the next check turns
                        // into 17:00.
                        minute = rnd.nextInt(13) * 5;
                        if (minute == 60) {
                            hour = 17;
                            minute = 0;
                        }

                        // Written back only when the stored time was exactly 9:00. Any other
                        // reminder time is left unchanged.
                        AppBase.prefs.putInt("usersettings.reminder.workout.hourofday", hour);
                        AppBase.prefs.putInt("usersettings.reminder.workout.minute", minute);
                    }
                    break;

                case 96:

                    // Synchronize all plans again from 1 December 2018
                    Timestamp timestamp = Timestamp.Factory.ofSeconds(1543665600L);
                    // Both plan sync types are set to the same timestamp rather than cleared. Step
                    // 98 repeats this exact work.
                    LastSyncStore.setLastSync(SyncType.PLAN_DEFINITION_MINE, timestamp);
                    LastSyncStore.setLastSync(SyncType.PLAN_DEFINITION_CLUB, timestamp);

                    break;
                case 97:
                    // Synchronize all clubs again
                    LastSyncStore.clearLastSync(SyncType.CLUB);
                    break;

                case 98:
                    // Synchronize all plans again from 1 December 2018
                    timestamp = Timestamp.Factory.ofSeconds(1543665600L);
                    LastSyncStore.setLastSync(SyncType.PLAN_DEFINITION_MINE, timestamp);
                    LastSyncStore.setLastSync(SyncType.PLAN_DEFINITION_CLUB, timestamp);

                    break;

                case 105:
                    LastSyncStore.clearLastSync(SyncType.PLAN_DEFINITION);
                    LastSyncStore.clearLastSync(SyncType.PLAN_DEFINITION_MINE);
                    LastSyncStore.clearLastSync(SyncType.PLAN_DEFINITION_CLUB);
                    LastSyncStore.clearLastSync(SyncType.PLAN_DEFINITION_USED);

                    break;

                case 109:
                    // Sets the target flag to 1 on every row whose source flag is 1; all other
                    // rows keep their current target flag.
                    StringBuilder updateQuery = new StringBuilder();
                    updateQuery.append("UPDATE ");
                    updateQuery.append(BribeRioTable.TABLE_NAME);
                    updateQuery.append(" SET ");
                    updateQuery.append(BribeRioTable.COLUMN_TARGET_FLAG);
                    updateQuery.append(" = 1 WHERE ");
                    updateQuery.append(BribeRioTable.COLUMN_SOURCE_FLAG);
                    updateQuery.append(" = 1");
                    execSafely(db, updateQuery.toString());
                    // Only the PLAN_DEFINITION_MINE marker is cleared here, unlike the other plan
                    // steps, which clear several plan types.
                    LastSyncStore.clearLastSync(SyncType.PLAN_DEFINITION_MINE);
                    break;

                case 112:
                    // Clears the markers for both activity definition sync types and for CLUB.
                    LastSyncStore.clearLastSync(SyncType.ACTIVITY_DEFINITION);
                    LastSyncStore.clearLastSync(SyncType.ACTIVITY_DEFINITION_CLUB);
                    LastSyncStore.clearLastSync(SyncType.CLUB);
                    break;

                case 113:
                    LastSyncStore.clearLastSync(SyncType.CLUB);
                    break;
                // Every version without a case label lands here, including 78, 81 to 85, 88 to 91
                // and 99 to 104. Only a warning is logged, and the loop continues.
                default:
                    // versions without a data migration end up here
                    Log2.warn("onUpgrade: hit default branch!");
                    break;
            }
        }
            // Reached only if no step threw an exception. Failures inside execSafely do not
            // prevent it, so the transaction commits even with logged failures.
            db.setTransactionSuccessful();
        } finally {
            // Ends the transaction on every path. Without a prior setTransactionSuccessful call,
            // this rolls the work back.
            db.endTransaction();
        }
    }

    /**
     * Runs the queries in order with no error handling. The first failing statement throws, the
     * remaining queries are not run, and the exception reaches the caller; in migrate, that rolls
     * back every step.
     */
    public final void execAll(SQLiteDatabase database, String... queries) {
        for (String query : queries) {
            database.execSQL(query);
        }
    }

    /**
     * Returns true when the statement failed and false when it ran, which is the opposite of a
     * success flag. Any Exception is logged and swallowed, so the surrounding transaction keeps
     * going. Every caller in this class ignores the return value.
     */
    public final boolean execSafely(SQLiteDatabase database, String query) {
        try {
            database.execSQL(query);
            return false;
        } catch (Exception e) {
            Log2.error(e);
            return true;
        }
    }

}
