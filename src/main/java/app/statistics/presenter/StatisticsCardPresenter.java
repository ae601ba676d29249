package app.statistics.presenter;

import java.text.NumberFormat;

import app.android.common.structure.presentation.base.BasePresenter;
import app.statistics.model.StatisticsHolder;
import app.unit.DistanceUnit;
import app.util.units.DistanceConverter;
import velrato.android.common.structure.domain.model.club.ClubFeatures;
import velrato.android.common.structure.domain.UserDetails;
import app.resources.ResourceProvider;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import rx.subscriptions.CompositeSubscription;

@Metadata(bv = {1, 0, 3}, d1 = "\0h\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u000e\u0018\u00002\u00020\u0001:\u0001EB\u0007\b\u0007\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010+\u001a\u00020,2\u0006\u0010-\u001a\u00020,H\u0002J\u0018\u0010.\u001a\n 0*\u0004\u0018\u00010/0/2\u0006\u0010-\u001a\u00020,H\u0002J\b\u00101\u001a\u000202H\u0002J\b\u00103\u001a\u000202H\u0002J\b\u00104\u001a\u000202H\u0002J\u0006\u00105\u001a\u000202J\u0012\u00106\u001a\u0002022\b\u00107\u001a\u0004\u0018\u000108H\u0002J\u000e\u00109\u001a\u0002022\u0006\u0010)\u001a\u00020*J\u0006\u0010:\u001a\u000202J\u0010\u0010;\u001a\u0002022\u0006\u0010<\u001a\u00020,H\u0002J\b\u0010=\u001a\u000202H\u0002J\u0010\u0010>\u001a\u0002022\u0006\u0010?\u001a\u00020,H\u0002J\u0010\u0010@\u001a\u0002022\u0006\u0010A\u001a\u00020,H\u0002J\u0010\u0010B\u001a\u0002022\u0006\u0010C\u001a\u00020,H\u0002J\b\u0010D\u001a\u000202H\u0002R\u001e\u0010\u0003\u001a\u00020\u00048\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001e\u0010\t\u001a\u00020\n8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001e\u0010\u000f\u001a\u00020\u00108\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014R\u001e\u0010\u0015\u001a\u00020\u00168\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\u0018\"\u0004\b\u0019\u0010\u001aR\u001e\u0010\u001b\u001a\u00020\u001c8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001d\u0010\u001e\"\u0004\b\u001f\u0010 R\u000e\u0010!\u001a\u00020\"X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001e\u0010#\u001a\u00020$8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b%\u0010&\"\u0004\b'\u0010(R\u000e\u0010)\u001a\u00020*X\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006F", d2 = {"Ldigifit/android/virtuagym/structure/presentation/widget/card/statistics/presenter/StatisticsCardPresenter;",
        "Ldigifit/android/common/structure/presentation/base/Presenter;", "()V", "clubFeatures",
        "Ldigifit/android/common/structure/domain/model/club/ClubFeatures;", "getClubFeatures",
        "()Ldigifit/android/common/structure/domain/model/club/ClubFeatures;", "setClubFeatures",
        "(Ldigifit/android/common/structure/domain/model/club/ClubFeatures;)V", "distanceConverter",
        "Ldigifit/android/common/structure/domain/conversion/DistanceConverter;", "getDistanceConverter",
        "()Ldigifit/android/common/structure/domain/conversion/DistanceConverter;", "setDistanceConverter",
        "(Ldigifit/android/common/structure/domain/conversion/DistanceConverter;)V", "distanceUnit",
        "Ldigifit/android/common/structure/data/unit/DistanceUnit;", "getDistanceUnit",
        "()Ldigifit/android/common/structure/data/unit/DistanceUnit;", "setDistanceUnit",
        "(Ldigifit/android/common/structure/data/unit/DistanceUnit;)V", "resourceRetriever",
        "Ldigifit/android/common/structure/presentation/resource/ResourceRetriever;", "getResourceRetriever",
        "()Ldigifit/android/common/structure/presentation/resource/ResourceRetriever;", "setResourceRetriever",
        "(Ldigifit/android/common/structure/presentation/resource/ResourceRetriever;)V",
        "statisticsCardRetrieveInteractor",
        "Ldigifit/android/virtuagym/structure/presentation/widget/card/statistics/model/StatisticsCardRetrieveInteractor;",
        "getStatisticsCardRetrieveInteractor",
        "()Ldigifit/android/virtuagym/structure/presentation/widget/card/statistics/model/StatisticsCardRetrieveInteractor;",
        "setStatisticsCardRetrieveInteractor",
        "(Ldigifit/android/virtuagym/structure/presentation/widget/card/statistics/model/StatisticsCardRetrieveInteractor;)V",
        "subscriptions", "Lrx/subscriptions/CompositeSubscription;", "userDetails",
        "Ldigifit/android/common/structure/domain/UserDetails;", "getUserDetails",
        "()Ldigifit/android/common/structure/domain/UserDetails;", "setUserDetails",
        "(Ldigifit/android/common/structure/domain/UserDetails;)V", "view",
        "Ldigifit/android/virtuagym/structure/presentation/widget/card/statistics/presenter/StatisticsCardPresenter$StatisticsView;",
        "convertKmToMiles", "", "value", "format", "", "kotlin.jvm.PlatformType", "loadStatistics", "",
        "loadStatisticsForSelectedUser", "onErrorLoadingStatistics", "onPause", "onStatisticsRetrieved", "userProfile",
        "Ldigifit/android/common/structure/domain/model/userprofile/UserProfile;", "onViewCreated", "onViewResumed",
        "setCaloriesBurned", "totalKcal", "setDataForLoggedInUser", "setFitnessPoints", "fitnessPoints",
        "setMinutesOfExercise", "totalMin", "setTotalTraveled", "totalKm", "setTotalTraveledLabelText",
        "StatisticsView", "app-fitness_cmaRelease"}, k = 1, mv = {1, 1, 16})
public final class StatisticsCardPresenter extends BasePresenter {
      public DistanceUnit distanceUnit;
      public DistanceConverter distanceConverter;
      public ClubFeatures clubFeatures;
      public UserDetails userDetails;
      public ResourceProvider resourceRetriever;
      public StatisticsHolder statisticsCardRetrieveInteractor;
      public StatisticsCardPresenter.StatisticsView view;
      public final CompositeSubscription subscriptions = new CompositeSubscription();

      public final String format(long value) {
            return NumberFormat.getInstance().format(value);
      }

      public final void showCaloriesBurned(long totalKcal) {
            StatisticsCardPresenter.StatisticsView view = this.view;
            if(view == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("view");
                  throw null;
            }

            String formatted = this.format(totalKcal);
            Intrinsics.checkExpressionValueIsNotNull(formatted, "format(totalKcal)");
            view.setCaloriesBurned(formatted);
      }

      public final void showMinutesOfExercise(long totalMin) {
            StatisticsCardPresenter.StatisticsView view = this.view;
            if(view == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("view");
                  throw null;
            }

            String formatted = this.format(totalMin);
            Intrinsics.checkExpressionValueIsNotNull(formatted, "format(totalMin)");
            view.setMinutesOfExercise(formatted);
      }

      public final void showTotalTraveled(long totalKm) {
            DistanceUnit distanceUnit = this.distanceUnit;
            if(distanceUnit == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("distanceUnit");
                  throw null;
            }

            // ordinal 0 shows kilometers as they are, ordinal 1 converts them to miles
            int ordinal = distanceUnit.ordinal();
            if(ordinal != 0) {
                  if(ordinal == 1) {
                        StatisticsCardPresenter.StatisticsView view = this.view;
                        if(view == null) {
                              Intrinsics.throwUninitializedPropertyAccessException("view");
                              throw null;
                        }

                        DistanceConverter distanceConverter = this.distanceConverter;
                        if(distanceConverter == null) {
                              Intrinsics.throwUninitializedPropertyAccessException("distanceConverter");
                              throw null;
                        }

                        String formatted = this.format((long)Math.ceil(distanceConverter.kilometersToMiles(totalKm)));
                        Intrinsics.checkExpressionValueIsNotNull(formatted, "format(convertKmToMiles(totalKm))");
                        view.setTotalTraveled(formatted);
                  }
            } else {
                  StatisticsCardPresenter.StatisticsView view = this.view;
                  if(view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                  }

                  String formatted = this.format(totalKm);
                  Intrinsics.checkExpressionValueIsNotNull(formatted, "format(totalKm)");
                  view.setTotalTraveled(formatted);
            }
      }

      public final void showFitnessPoints(long fitnessPoints) {
            StatisticsCardPresenter.StatisticsView view = this.view;
            if(view == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("view");
                  throw null;
            }

            String formatted = this.format(fitnessPoints);
            Intrinsics.checkExpressionValueIsNotNull(formatted, "format(fitnessPoints)");
            view.setFitnessPoints(formatted);
      }

      public final void onErrorLoadingStatistics() {
            StatisticsCardPresenter.StatisticsView view = this.view;
            if(view == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("view");
                  throw null;
            }

            view.hideLoader();
            view = this.view;
            if(view == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("view");
                  throw null;
            }

            ResourceProvider resourceRetriever = this.resourceRetriever;
            if(resourceRetriever == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                  throw null;
            }

            String message = resourceRetriever.getString(velrato.android.virtuagym.pro.zonazero.R.string.error_failed_load_statistics);
            Intrinsics.checkExpressionValueIsNotNull(message, "resourceRetriever.getStr\u2026r_failed_load_statistics)");
            view.showError(message);
      }

      public final void onViewCreated(StatisticsCardPresenter.StatisticsView view) {
            this.view = view;
            this.setTotalTraveledLabelText();
      }

      public final void onViewResumed() {
            this.loadStatistics();
      }

      public final void onPause() {
            this.subscriptions.clear();
      }

      private final void loadStatistics() {
            StatisticsHolder statisticsCardRetrieveInteractor = this.statisticsCardRetrieveInteractor;
            if(statisticsCardRetrieveInteractor == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("statisticsCardRetrieveInteractor");
                  throw null;
            }

            UserDetails userDetails = this.userDetails;
            if(userDetails == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("userDetails");
                  throw null;
            }

            this.subscriptions.add(statisticsCardRetrieveInteractor.retrieve(userDetails.getUserId())
                    .subscribe(new StatisticsSuccessSubscriber<>(this), new StatisticsErrorSubscriber<>(this)));
      }

      private final void setTotalTraveledLabelText() {
            DistanceUnit distanceUnit = this.distanceUnit;
            if(distanceUnit == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("distanceUnit");
                  throw null;
            }

            StatisticsCardPresenter.StatisticsView view = this.view;
            if(view == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("view");
                  throw null;
            }

            view.setTotalTraveledLabelText(distanceUnit.getNameResId());
      }

      public interface StatisticsView {
            void show();

            void showStatisticsCard();

            void showCharts();

            void setTotalTraveledLabelText(int labelText);

            void setFitnessPoints(String fitnessPoints);

            void setMinutesOfExercise(String minutes);

            void setCaloriesBurned(String calories);

            void setTotalTraveled(String distance);

            void hideLoader();

            void showRetryButton();

            void showEmptyState();

            void showError(String message);

            void hideContent();
      }
}
