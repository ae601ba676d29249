/*
 * Data side of the heart rate screen: it holds the repositories, APIs and mappers, and supplies
 * the Func1 steps that the presenter's chain and SessionSource add to RxJava Singles.
 * loadActivityInfo reads the activity off the main thread. SessionFetcher loads a session when no
 * activity is given, and DraftActivityBuilder stores a downloaded session and turns its samples
 * into graph entries. DraftActivityCreator and SessionStateUpdater save samples and update the
 * activity. The inner classes are non-static, so each one reads the fields of the model that
 * created it, and those fields must be set first.
 */
package app.heartrate.session.load;

import androidx.annotation.Nullable;

import app.android.common.structure.data.CombinedSingles;
import app.unit.Timestamp;
import velrato.android.common.structure.domain.UserDetails;
import app.android.common.structure.domain.api.heartrate.requester.HeartRateApi;
import app.util.units.Duration;
import app.db.activity.BribeRioContext;
import app.db.heartratesession.HeartRateRepository;
import app.db.heartratesession.HeartRateSelector;
import app.android.common.structure.domain.db.heartratesession.operation.HeartRateSessionQuery;
import app.activity.mapper.Activity2;
import app.strength.plan.SetPlanner;
import app.android.common.structure.domain.model.activityheartratesession.ActivityHeartRateSessionMapper;
import app.heartrate.session.HeartRateRecord;
import app.heartrate.session.HeartRateSample;
import app.exercise.loader.ExerciseViewModel;
import app.exercise.loader.CalorieCalculator;
import app.exercise.loader.ExerciseLoader;
import app.exercise.loader.ExerciseUpdater;
import app.android.common.structure.presentation.progress.detail.model.graph.GraphEntry;
import app.android.fitness.structure.domain.coach.client.retrieval.SessionApi;
import app.android.fitness.structure.domain.heartrate.api.session.request.SessionSaver;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.internal.util.ScalarSynchronousSingle;

import rx.schedulers.Schedulers;

public class HeartRateMeasurementModel {

    public HeartRateRepository draftStore;
    public SessionApi heartRateApi;
    public ActivityHeartRateSessionMapper sessionMapper;
    public HeartRateSelector heartRateQueryBuilder;
    public SessionSaver sessionSaver;
    public UserDetails activityDetailsStore;

    public HeartRateApi sessionDownloader;
    public ExerciseUpdater draftRepository;
    public BribeRioContext heartRateSessionStore;
    public CalorieCalculator heartRateSessionRepository;
    public SetPlanner sessionRepository;
    public ExerciseLoader activityInfoRepository;

    /**
     * Loads the activity info with the given local ID on the io scheduler and emits it on the
     * main thread.
     *
     * @param activityId the local ID of the activity
     * @return the activity info
     */
    @Nullable
    public Single<ExerciseViewModel> loadActivityInfo(Long activityId) {
        // The work is subscribed on the io scheduler and the result is observed on the main
        // thread, so later map steps can update views. Unboxing activityId means a null argument
        // throws before any Single is built.
        return activityInfoRepository.loadExercise(activityId.longValue())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Maps heart rate samples to graph entries.
     */
    public class GraphEntryConverter implements Func1 {
        @Override
        public Object call(Object heartRateSamples) {
            List<HeartRateSample> samples = (List<HeartRateSample>) heartRateSamples;
            List<GraphEntry> graphEntries = sessionMapper.toSamples(samples);
            return graphEntries;
        }
    }

    /**
     * Supplies the activity for an ID. A loaded view model is passed on as a Single that emits it
     * at once. A null one causes a session to be loaded using the stored activityId and the
     * current time.
     */
    public class SessionFetcher implements Func1 {
        public long activityId;

        public SessionFetcher(long activityId) {
            this.activityId = activityId;
        }

        @Override
        public Object call(Object activityInfo) {

            ExerciseViewModel activity = (ExerciseViewModel) activityInfo;
            Single result;

            if (activity == null) {
                // Activity info not found locally
                long id = activityId;
                // The loaded result gets zero duration and is delivered on the main thread, the
                // same as loadActivityInfo's result.
                result = sessionRepository.loadSession(
                        id, Timestamp.Factory.now())
                        .map(new DurationDefaultSetter(this))
                        .observeOn(AndroidSchedulers.mainThread());
            } else {
                result = ScalarSynchronousSingle.create(activity);
            }

            return result;
        }
    }

    /**
     * Stores the given heart rate session and maps its samples to graph entries.
     */
    public class DraftActivityBuilder implements Func1 {
        @Override
        public Object call(Object session) {
            HeartRateRecord heartRateSessionFromApi = (HeartRateRecord) session;

            System.currentTimeMillis();

            // The session is put in a one-element list because HeartRateSessionQuery takes a list;
            // after the query runs, HeartRateEntryProvider converts the samples of this same
            // session.
            List<HeartRateRecord> heartRateSessions = Collections.singletonList(heartRateSessionFromApi);

            return new HeartRateSessionQuery(heartRateSessions).execute().map(
                    new HeartRateEntryProvider(this, heartRateSessionFromApi));
        }

        HeartRateMeasurementModel getModel() {
            return HeartRateMeasurementModel.this;
        }
    }

    /**
     * Stores the heart rate samples of the activity and updates the activity, combining both
     * operations into one {@link Single}.
     */
    public class DraftActivityCreator implements Func1 {
        public List<HeartRateSample> heartRateSamples;
        public ExerciseViewModel activityInfo;

        public DraftActivityCreator(ExerciseViewModel draftActivity, List<HeartRateSample> heartRateSamples) {
            this.activityInfo = draftActivity;
            this.heartRateSamples = heartRateSamples;
        }

        @Override
        public Object call(Object object) {
            Integer result = (Integer) object;
            Single[] saveOperations = new Single[2];
            List<HeartRateSample> samples = heartRateSamples;
            Activity2 exercise;
            // The new record holds a null first field, the activity's local and remote IDs, the
            // samples and a true flag; it is written as a one-element list, the same way
            // DraftActivityBuilder writes its session.
            HeartRateRecord heartRateSession = new HeartRateRecord(
                    null, (exercise = activityInfo.exercise).localId, exercise.activityInstanceId, samples, true);
            List<HeartRateRecord> heartRateSessions = Collections.singletonList(heartRateSession);

            saveOperations[0] = new HeartRateSessionQuery(heartRateSessions).execute();
            saveOperations[1] = draftRepository.updateExerciseVolume(activityInfo);

            // CombinedSingles merges the session insert and the volume update into one Single, so
            // a single subscription starts both writes.
            List<Single> operations = Arrays.asList(saveOperations);
            CombinedSingles combined = new CombinedSingles<>(operations);
            return Single.create(combined);
        }
    }

    /**
     * Completes an activity from a heart rate session: it stores the duration, recalculates
     * calories, records where the session came from and sets the type to heart_rate.
     */
    public class SessionStateUpdater implements Func1 {

        public Activity2.ActivityOrigin heartRateDetails;
        public Duration duration;

        public SessionStateUpdater(Duration duration, Activity2.ActivityOrigin heartRateDetails) {
            this.duration = duration;
            this.heartRateDetails = heartRateDetails;
        }

        @Override
        public Object call(Object activityInfo) {

            ExerciseViewModel activity = (ExerciseViewModel) activityInfo;

            // Store duration in activity
            activity.exercise.setDuration(duration);

            // Calculate activity calories
            CalorieCalculator calculator = heartRateSessionRepository;
            // Calories are calculated from the activity after its duration has been updated, using
            // the weight returned by the calculator's provider.
            int calories = calculator.calculateCaloriesWith(
                    activity, calculator.provider.getWeight());
            activity.exercise.setCalories(calories);

            // Save origin of the session
            activity.exercise.origin = heartRateDetails;
            // The activity is saved once after the origin is set and again after the type is set,
            // and it is the second save that writes activityType.
            activity.exercise.save();

            // And save the activity type
            activity.exercise.activityType = "heart_rate";
            activity.exercise.save();

            return activity;
        }
    }
}
