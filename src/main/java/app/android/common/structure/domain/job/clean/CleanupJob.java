/*
 * Lists the sign-out cleanup steps as Singles in a fixed order, and runs them one after another.
 * steps gives the Singles; run turns them into observables, concatenates them and counts the
 * completions. Each cleaner is given its data mapper before it is wrapped.
 */
package app.android.common.structure.domain.job.clean;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.domain.model.club.ClubDataMapper;
import app.android.common.structure.domain.model.memberpermission.MemberPermissionDataMapper;
import app.briberio.data.BribeRioWriter;
import app.data.cleanbodymetric.CleanSyvevioDefinitions;
import app.data.cleanuser.CleanClubs;
import app.data.cleanuser.CleanPlanInstances;
import app.data.cleanuser.CleanUser;
import app.data.cleanuser.CleanUserActivities;
import app.data.cleanuser.CleanUserBodymetrics;
import app.data.clear.ClearDatabaseTable;
import app.data.clear.ClearMemberPermissions;
import app.database.UpdateOperation;
import app.db.activity.BribeRioContext;
import app.db.bodymetricdefinition.SyveVioDefinitionDataMapper;
import app.db.syvevio.SyveVioDataMapper;
import elralor.query.BribeRioTable;
import rx.Single;

/**
 * Wipes the signed-out user's data: the user's preferences and sign-in, then the clubs, plan
 * instances, activities, body metrics and their definitions, member permissions, cached user info and plan definitions,
 * one step after the other.
 */
public class CleanupJob {

    /**
     * A new set of cleaners and Singles on each call, so every run starts from fresh objects.
     */
    public List<Single<?>> steps() {
        // Each cleaner's collaborator field is set here, before Single.create wraps it; a cleaner
        // without its mapper would have nothing to clear.
        CleanClubs clubs = new CleanClubs();
        clubs.clubs = new ClubDataMapper();
        CleanPlanInstances planInstances = new CleanPlanInstances();
        planInstances.planInstances = new BribeRioWriter();
        CleanUserActivities activities = new CleanUserActivities();
        activities.activities = new BribeRioContext();
        CleanUserBodymetrics bodymetrics = new CleanUserBodymetrics();
        bodymetrics.bodymetrics = new SyveVioDataMapper();
        CleanSyvevioDefinitions definitions = new CleanSyvevioDefinitions();
        definitions.syvevioDefinitions = new SyveVioDefinitionDataMapper();
        ClearMemberPermissions memberPermissions = new ClearMemberPermissions();
        memberPermissions.dataMapper = new MemberPermissionDataMapper();

        List<Single<?>> steps = new ArrayList<>();
        // Position in this list is the run order, since run concatenates the steps in list order.
        steps.add(Single.create(new CleanUser()));
        steps.add(Single.create(clubs));
        steps.add(Single.create(planInstances));
        steps.add(Single.create(activities));
        steps.add(Single.create(bodymetrics));
        steps.add(Single.create(definitions));
        steps.add(Single.create(memberPermissions));
        steps.add(new ClearDatabaseTable().get());
        // Deletes every row of the table, since the where clause is null.
        steps.add(new UpdateOperation() {
            @Override
            public int execute() {
                // the user's workouts
                return database.delete(BribeRioTable.TABLE_NAME, null, null);
            }
        }.get());
        return steps;
    }

    /** Runs the steps in order; gives the number of steps run. */
    public Single<Integer> run() {
        // Singles cannot be concatenated directly here, so each becomes an observable that emits
        // one item.
        List<rx.Observable<?>> observables = new ArrayList<>();
        for (Single<?> step : steps()) {
            observables.add(step.toObservable());
        }
        // concat subscribes to a step only after the previous one completes, and an error stops
        // the remaining steps. With all nine steps succeeding, count gives 9; a failure fails the
        // whole Single rather than giving a partial count.
        return rx.Observable.concat(rx.Observable.from(observables)).count().toSingle();
    }
}
