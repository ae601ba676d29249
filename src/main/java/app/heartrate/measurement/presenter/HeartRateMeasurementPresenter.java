/*
 * Drives the heart rate measurement screen. loadActivity runs one RxJava chain: it loads the
 * activity info, stores it, fills the summary views and queries the stored heart rate session as
 * graph entries, then GraphShowAction passes the entries to showGraphSummary. The three inner
 * Func1 classes are the steps of that chain and share the presenter's view, model and
 * activityInformation fields. An error while loading the graph becomes an empty list, and other
 * failures reach the ErrorLogger. The public fields are used without null checks, so they must be
 * set before loadActivity is called.
 */
package app.heartrate.measurement.presenter;

import app.heartrate.session.load.HeartRateMeasurementModel;
import app.heartrate.session.load.SessionSource;
import app.android.fitness.structure.presentation.screen.heartrate.measurement.view.HeartRateMeasurementView;

import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor;
import app.android.common.structure.data.db.MapEntitiesFunction;
import app.android.common.structure.data.db.SqlQueryBuilder;
import app.util.units.Duration;
import app.util.units.DurationFormatter;
import app.activity.db.ActivityColumns;
import app.db.heartratesession.ActivityHeartRateSessionTable;
import app.db.heartratesession.HeartRateSelector;
import app.android.common.structure.domain.db.heartratesession.HeartRateSessionTransformer;
import app.android.common.structure.domain.model.activityheartratesession.ActivityHeartRateSessionMapper;
import app.android.common.structure.domain.model.activityheartratesession.HeartRateJsonParser;
import app.exercise.loader.ExerciseViewModel;
import app.android.common.structure.presentation.base.ScreenPresenter;
import app.android.common.structure.presentation.progress.detail.model.graph.GraphEntry;
import app.resources.ResourceProvider;
import velrato.android.common.structure.domain.branding.AccentColor;
import app.ui.picker.DialogFactory;

import java.util.List;
import java.util.Locale;

import rx.ErrorLogger;
import rx.Single;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public final class HeartRateMeasurementPresenter extends ScreenPresenter {
   public HeartRateMeasurementModel model;
   public DialogFactory dialogFactory;
   public HeartRateJsonParser heartRateJsonParser;
   public HeartRateMeasurementView view;
   public FirebaseAnalyticsInteractor analyticsInteractor;
   public final CompositeSubscription subscriptions = new CompositeSubscription();
   /**
    * Time in epoch milliseconds when the latest loadActivity call started; GraphShowAction
    * subtracts it from the current time to log how long loading took.
    */
   public long time;
   public ResourceProvider resourceRetriever;
   public DurationFormatter durationFormatter;
   public boolean isShowingZoneInfo;
   public ExerciseViewModel activityInformation;
   public ActivityHeartRateSessionMapper activityHeartRateSessionMapper;
   public AccentColor accentColor;

   /**
    * Loads the activity with this local ID, fills its summary, then shows the graph of its heart
    * rate session.
    */
   public final void loadActivity(long activityLocalId) {
      this.time = System.currentTimeMillis();
      // The order matters: SetActivity stores the info before UpdateActivityUI reads it into the
      // views, and only then does the graph query start. loadActivityInfo delivers its result on
      // the main thread, so both steps that update the view run there.
      subscriptions.add(model.loadActivityInfo(activityLocalId)
              .map(new SetActivity())
              .map(new UpdateActivityUI())
              .flatMap(new LoadGraphEntries())
              .subscribe(new GraphShowAction(this), new ErrorLogger()));
   }

   public final void showGraphSummary(List<GraphEntry> graphEntries) {
      int maxHeartRate = 0;
      int minHeartRate = 0;
      float total = 0.0F;

      // Each value is rounded before it is compared and summed, e.g. 60.4, 72.6 and 65.0 become
      // 60, 73 and 65, which gives min 60, max 73, a total of 198 and an average of round(66.0) =
      // 66.
      for (GraphEntry entry : graphEntries) {
         int heartRate = Math.round(entry.value);
         if (heartRate > maxHeartRate) {
            maxHeartRate = heartRate;
         }

         // Zero means the minimum is not set yet, so the first entry always replaces it; an entry
         // that rounds to 0 is also treated as not set.
         if (minHeartRate == 0 || heartRate < minHeartRate) {
            minHeartRate = heartRate;
         }

         total += (float) heartRate;
      }

      // An empty list gives 0/0 in float arithmetic, which is NaN, and Math.round(NaN) is 0, so
      // the minimum, maximum and average all show 0.
      int average = Math.round(total / graphEntries.size());

      view.setMinHeartRate(minHeartRate);

      view.setMaxHeartRate(maxHeartRate);

      view.setAverageHeartRate(average);

      view.setGraphMin(minHeartRate);

      view.showGraph(graphEntries);
   }

   public final void toggleZoneInfo() {
      if (this.isShowingZoneInfo) {
         view.hideZoneInfo();
      } else {
         view.showZoneInfo();
      }

      this.isShowingZoneInfo ^= true;
   }

   public final class SetActivity implements Func1 {
      @Override
      public Object call(Object activityInfo) {
         ExerciseViewModel info = (ExerciseViewModel) activityInfo;
         HeartRateMeasurementPresenter.this.activityInformation = info;
         return info;
      }
   }

   public final class UpdateActivityUI implements Func1 {
      @Override
      public Object call(Object activityInfo) {
         ExerciseViewModel info = (ExerciseViewModel) activityInfo;

         String thumbId = info.getThumbnail();
         view.setThumbnail(thumbId);
         view.setAccentColor(accentColor.color());

         int calories = info.getCaloriesBurned();
         String kcals = resourceRetriever.formatString(
                 velrato.android.virtuagym.pro.zonazero.R.string.activity_kcals, calories);

         Duration activityDuration = info.exercise.duration;
         String duration = DurationFormatter.format$default(durationFormatter, activityDuration,
                 DurationFormatter.DurationFormat.NORMAL, null, 4);

         // The summary joins the formatted duration and kcal strings with one space, e.g. A and B
         // give "A B", and it uses the fixed English locale rather than the device's.
         Locale locale = Locale.ENGLISH;
         String summary = d2.a.c.a.a.a(new Object[]{duration, kcals}, 2, locale, "%s %s",
                 "java.lang.String.format(locale, format, *args)");

         view.setSummary(summary);
         return info;
      }
   }

   /**
    * Third step of the chain, used by flatMap: it returns a Single of graph entries for the
    * activity, taken from the stored session if there is one and otherwise downloaded by
    * SessionSource.
    */
   public final class LoadGraphEntries implements Func1 {
      @Override
      public Object call(Object activityInfo) {
         ExerciseViewModel info = (ExerciseViewModel) activityInfo;
         HeartRateMeasurementModel model = HeartRateMeasurementPresenter.this.model;
         HeartRateSelector queryBuilder = model.heartRateQueryBuilder;
         long localId = info.exercise.localId;

         // Select the stored heart rate session of this activity
         SqlQueryBuilder query = d2.a.c.a.a.a();
         String[] tables = new String[1];
         tables[0] = ActivityHeartRateSessionTable.Companion.getTableName();
         query.append("FROM", tables);
         // The join brings in the activity table so that the WHERE clause can filter on the
         // activity's local ID.
         query.append("LEFT JOIN", ActivityColumns.TABLE);
         query.append("ON", queryBuilder.getJoinCondition());
         StringBuilder builder = new StringBuilder();
         StringBuilder whereColumn = builder.append(ActivityColumns.TABLE).append(".");
         query.append("WHERE", whereColumn.append(ActivityColumns.LOCAL_ID).toString());
         query.equalTo((Object) Long.valueOf(localId));
         SqlQueryBuilder.SqlQuery builtQuery = query.build();

         HeartRateSessionTransformer transformer = new HeartRateSessionTransformer(queryBuilder);
         Single graphEntries = d2.a.c.a.a.a(builtQuery)
                 .map(new MapEntitiesFunction(queryBuilder.rowMapper))
                 .map(transformer)
                 .flatMap(new SessionSource(model, info));
         EmptyListOnError onError = EmptyListOnError.instance;
         // Any error in the query, the transform or the download becomes an empty list, so
         // GraphShowAction still runs and the ErrorLogger is not reached.
         return graphEntries.onErrorReturn(onError);
      }
   }
}
