/*
 * Gathers the plan-creation form into the presenter's ElraLor and then saves it. invoke first
 * copies name, description, goal, difficulty, days per week and privacy from the view onto the
 * plan, calling markModified after each write. It then builds two database reads: one for the
 * equipment linked to the plan's activities, and one for the definitions of the distinct
 * activities. Their results are zipped with the model and the plan, and the save is chained after
 * them. Success goes to WorkoutCreatedHandler, which reaches the presenter back through this
 * object, and failure goes to the presenter's errorHandler.
 */
package j.a.a.a.a.a.g0.c.plancreate;

import app.util.CollectionUtils;
import app.core.client.android.ui.feature.workout.editor.model.PlanCreateModel;
import app.core.client.android.ui.feature.workout.editor.model.PlanDefinitionSaveFunc;
import app.core.client.android.ui.feature.workout.editor.model.PlanDefinitionZipFunc;
import app.android.common.structure.data.db.SqlQueryBuilder;
import app.activity.db.ActivityColumns;
import velrato.android.common.structure.domain.db.activity.ActivityRepository;
import app.db.activityentry.ActivityEntryColumns;
import app.core.shared.lib.data.db.equipment.EquipmentCursorMapper;
import app.core.shared.lib.data.db.equipment.PlanDefinitionEquipmentRepository;
import app.activity.mapper.Activity2;
import app.model.difficulty.Difficulty;
import app.velrato.goal.filter.Goal;
import app.workout.privacy.ElraLor;
import app.workout.privacy.PrivacyLevel;
import app.core.shared.lib.data.scheduler.RxSchedulers;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import rx.Single;
import rx.Subscription;
import shared.text.format.helper.DatabaseQueries;

public final class ElraLorBuilder extends Lambda<Unit> implements Function0<Unit> {
    public final PlanCreatePresenter presenter;
    /**
     * Shared reference cell whose element holds the plan name as a String. It is read only when
     * invoke runs, so the value at that moment is the one saved, and a null element is saved as an
     * empty name.
     */
    public final Ref.ObjectRef name;

    public ElraLorBuilder(PlanCreatePresenter presenter, Ref.ObjectRef name) {
        super(0);
        this.presenter = presenter;
        this.name = name;
    }

    @Override
    public Unit invoke() {
        // Each field is written on the ElraLor fetched through the presenter accessor, and
        // markModified follows every write. A null name is stored as an empty string rather than
        // null.
        ElraLor elraLor = PlanCreatePresenter.access$getElraLor$p(this.presenter);
        String str = (String) this.name.element;
        if (str == null) {
            str = "";
        }
        elraLor.name = str;
        elraLor.markModified();

        elraLor = PlanCreatePresenter.access$getElraLor$p(this.presenter);
        // A null description from the view is likewise stored as an empty string.
        String description = PlanCreatePresenter.access$getView$p(this.presenter).getDescription();
        elraLor.description = description != null ? description : "";
        elraLor.markModified();

        elraLor = PlanCreatePresenter.access$getElraLor$p(this.presenter);
        PlanCreatePresenter goalPresenter = this.presenter;
        // The selected index is resolved against presenter.goals, the filtered list GoalFilter
        // stores and shows in the view, so index 2 picks the third goal of that filtered list.
        // goals must be loaded before this runs or it throws, and an index outside the list makes
        // List.get throw.
        int goalIndex = PlanCreatePresenter.access$getView$p(goalPresenter).getSelectedGoalIndex();
        List<Goal> goals = goalPresenter.goals;
        if (goals == null) {
            Intrinsics.throwUninitializedPropertyAccessException("goals");
            throw null;
        }
        elraLor.goal = goals.get(goalIndex);
        elraLor.markModified();

        elraLor = PlanCreatePresenter.access$getElraLor$p(this.presenter);
        PlanCreatePresenter difficultyPresenter = this.presenter;
        int difficultyIndex = PlanCreatePresenter.access$getView$p(difficultyPresenter).getSelectedDifficultyIndex();
        if (difficultyPresenter == null) {
            throw null;
        }
        Difficulty[] values = Difficulty.values();
        // Indexes into the Difficulty constants in declaration order. An index below 0 or past the
        // last constant, such as -1, falls back to NOVICE instead of throwing.
        elraLor.difficulty = (difficultyIndex < 0 || difficultyIndex > CollectionUtils.getLastIndex(values)) ? Difficulty.NOVICE : values[difficultyIndex];
        elraLor.markModified();

        elraLor = PlanCreatePresenter.access$getElraLor$p(this.presenter);
        PlanCreatePresenter daysPresenter = this.presenter;
        int daysIndex = PlanCreatePresenter.access$getView$p(daysPresenter).getSelectedDaysPerWeekIndex();
        if (daysPresenter == null) {
            throw null;
        }
        int daysPerWeek;
        // Maps the selected position to a count of days. Index 1 gives 2, and each step adds one
        // up to index 6, which gives 7. Index 0 and any other value, such as -1 or 7, give 1.
        switch (daysIndex) {
            case 1:
                daysPerWeek = 2;
                break;
            case 2:
                daysPerWeek = 3;
                break;
            case 3:
                daysPerWeek = 4;
                break;
            case 4:
                daysPerWeek = 5;
                break;
            case 5:
                daysPerWeek = 6;
                break;
            case 6:
                daysPerWeek = 7;
                break;
            default:
                daysPerWeek = 1;
                break;
        }
        elraLor.daysPerWeek = daysPerWeek;
        elraLor.markModified();

        elraLor = PlanCreatePresenter.access$getElraLor$p(this.presenter);
        PlanCreatePresenter privacyPresenter = this.presenter;
        int privacyIndex = PlanCreatePresenter.access$getView$p(privacyPresenter).getSelectedPrivacyIndex();
        if (privacyPresenter == null) {
            throw null;
        }
        if (PrivacyLevel.Companion == null) {
            throw null;
        }
        List privacyLevels = PrivacyLevel.WORKOUT;
        // Picks from the PrivacyLevel.WORKOUT list by position. An index outside that list falls
        // back to MYSELF, so for a list of n entries, index n gives MYSELF.
        elraLor.privacyLevel = (PrivacyLevel) (privacyIndex >= 0 && privacyIndex <= CollectionUtils.getLastIndex(privacyLevels) ? privacyLevels.get(privacyIndex) : PrivacyLevel.MYSELF);
        elraLor.markModified();

        PlanCreatePresenter savePresenter = this.presenter;
        PlanCreateModel model = savePresenter.model;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
        // The plan must exist here and must already carry a localId, because the equipment query
        // filters on it. A null localId throws a NullPointerException before any query is built.
        ElraLor plan = PlanCreatePresenter.access$getElraLor$p(savePresenter);
        if (plan == null) {
            Intrinsics.checkParameterIsNotNull(null, "elraLor");
            throw null;
        }
        List<List<Activity2>> daysWithActivities = (List) plan.activityDays;
        Intrinsics.checkExpressionValueIsNotNull(daysWithActivities, "elraLor.daysWithActivities");
        // Flattens the per-day activity lists into one list, so days [[a, b], [c]] yield [a, b,
        // c]. This list feeds both the id set below and the zip function.
        List activities = CollectionUtils.flatten((Iterable) daysWithActivities);
        PlanDefinitionEquipmentRepository equipmentRepository = model.elraLorEquipmentRepository;
        if (equipmentRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("elraLorEquipmentRepository");
            throw null;
        }
        Long localId = plan.localId;
        if (localId == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(localId, "elraLor.localId!!");
        long longValue = localId;

        // Equipment used by the plan's activities
        SqlQueryBuilder equipmentQuery = new SqlQueryBuilder();
        // The query reads as SELECT equipment id and name FROM the activity table INNER JOIN the
        // activity entry table ON activity definition id = entry id. The WHERE part requires that
        // the plan local id equals this plan's localId, that the timestamp IS NULL and that
        // deleted = 0. It ends with GROUP BY equipment id, so each equipment id appears once,
        // however many activities use it.
        String[] selectColumns = new String[2];
        if (ActivityEntryColumns.Companion == null) {
            throw null;
        }
        selectColumns[0] = ActivityEntryColumns.EQUIPMENT_ID;
        if (ActivityEntryColumns.Companion == null) {
            throw null;
        }
        selectColumns[1] = ActivityEntryColumns.EQUIPMENT_NAME;
        equipmentQuery.select(selectColumns);
        String[] fromTables = new String[1];
        if (ActivityColumns.Companion == null) {
            throw null;
        }
        fromTables[0] = ActivityColumns.TABLE;
        equipmentQuery.appendList("FROM", fromTables);
        if (ActivityEntryColumns.Companion == null) {
            throw null;
        }
        equipmentQuery.append("INNER JOIN", ActivityEntryColumns.TABLE);
        StringBuilder onClause = new StringBuilder().append("");
        if (ActivityColumns.Companion == null) {
            throw null;
        }
        onClause.append(ActivityColumns.TABLE).append('.');
        if (ActivityColumns.Companion == null) {
            throw null;
        }
        onClause.append(ActivityColumns.ACTIVITY_DEFINITION_ID).append(" = ");
        if (ActivityEntryColumns.Companion == null) {
            throw null;
        }
        onClause.append(ActivityEntryColumns.TABLE).append('.');
        if (ActivityEntryColumns.Companion == null) {
            throw null;
        }
        equipmentQuery.append("ON", onClause.append(ActivityEntryColumns.ID).toString());
        StringBuilder whereClause = new StringBuilder();
        if (ActivityColumns.Companion == null) {
            throw null;
        }
        whereClause.append(ActivityColumns.TABLE).append('.');
        if (ActivityColumns.Companion == null) {
            throw null;
        }
        equipmentQuery.append("WHERE", whereClause.append(ActivityColumns.PLAN_DEFINITION_LOCAL_ID).toString());
        // Each WHERE or AND append supplies only the column name, and the equalTo or isNull call
        // that follows adds the comparison, so each pair must stay together and in this order.
        equipmentQuery.equalTo((Object) Long.valueOf(longValue));
        StringBuilder timestampClause = new StringBuilder();
        if (ActivityColumns.Companion == null) {
            throw null;
        }
        timestampClause.append(ActivityColumns.TABLE).append('.');
        if (ActivityColumns.Companion == null) {
            throw null;
        }
        equipmentQuery.append("AND", timestampClause.append(ActivityColumns.TIMESTAMP).toString());
        Intrinsics.checkExpressionValueIsNotNull(equipmentQuery, "SqlQueryBuilder()\n      \u2026ctivityTable.TIMESTAMP}\")");
        equipmentQuery.isNull();
        StringBuilder deletedClause = new StringBuilder();
        if (ActivityColumns.Companion == null) {
            throw null;
        }
        deletedClause.append(ActivityColumns.TABLE).append('.');
        if (ActivityColumns.Companion == null) {
            throw null;
        }
        equipmentQuery.append("AND", deletedClause.append(ActivityColumns.DELETED).toString());
        equipmentQuery.equalTo((Object) Integer.valueOf(0));
        String[] groupColumns = new String[1];
        if (ActivityEntryColumns.Companion == null) {
            throw null;
        }
        groupColumns[0] = ActivityEntryColumns.EQUIPMENT_ID;
        equipmentQuery.appendList("GROUP BY", groupColumns);
        // The built SQL is selected as a Single, and EquipmentCursorMapper turns its cursor into
        // equipment using the plan equipment repository.
        Single equipmentSingle = DatabaseQueries.select(equipmentQuery.build()).map(new EquipmentCursorMapper(equipmentRepository));
        Intrinsics.checkExpressionValueIsNotNull(equipmentSingle, "SelectDatabaseOperation(\u2026oEquipmentList(cursor) })");

        ActivityRepository activityRepository = model.activityRepository;
        if (activityRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityRepository");
            throw null;
        }
        // Collects each activity's activityId, narrowed to int, into a HashSet so that an activity
        // used several times has its definition queried only once. Ids 5, 5 and 9 give the set {5,
        // 9}, whose order is not defined.
        HashSet hashSet = new HashSet();
        for (Activity2 activity : (ArrayList<Activity2>) activities) {
            hashSet.add((int) activity.activityId);
        }
        ArrayList definitionIds = new ArrayList(hashSet);

        // Definitions of the distinct activities in the plan
        SqlQueryBuilder definitionQuery = new SqlQueryBuilder();
        String[] definitionColumns = new String[2];
        if (ActivityEntryColumns.Companion == null) {
            throw null;
        }
        definitionColumns[0] = ActivityEntryColumns.ID;
        if (ActivityEntryColumns.Companion == null) {
            throw null;
        }
        definitionColumns[1] = ActivityEntryColumns.NAME;
        definitionQuery.select(definitionColumns);
        String[] definitionTables = new String[1];
        if (ActivityEntryColumns.Companion == null) {
            throw null;
        }
        definitionTables[0] = ActivityEntryColumns.TABLE;
        definitionQuery.appendList("FROM", definitionTables);
        if (ActivityEntryColumns.Companion == null) {
            throw null;
        }
        definitionQuery.append("WHERE", ActivityEntryColumns.ID);
        definitionQuery.isIn(definitionIds);

        // Single.zip waits for both the equipment read and the definition read.
        // PlanDefinitionZipFunc then combines their results with the model, the plan and the
        // flattened activities, and PlanDefinitionSaveFunc produces the Integer that
        // WorkoutCreatedHandler receives. If either read fails, the zip fails and the error
        // reaches errorHandler.
        Single saveSingle = Single.zip(equipmentSingle, DatabaseQueries.select(definitionQuery.build()).map(activityRepository.new DefinitionCursorMapper()), new PlanDefinitionZipFunc(model, plan, activities))
                .flatMap(new PlanDefinitionSaveFunc(model, plan));
        Intrinsics.checkExpressionValueIsNotNull(saveSingle, "Single.zip(\n            \u2026LocalId(elraLor) }");
        // The subscription is added to the presenter's subscriptions, next to the presenter's
        // other running work.
        Subscription subscription = RxSchedulers.applyDefault(saveSingle).subscribe(new WorkoutCreatedHandler(this), this.presenter.errorHandler);
        this.presenter.subscriptions.add(subscription);
        return Unit.INSTANCE;
    }
}
