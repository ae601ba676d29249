/*
 * Success callback of the statistics load: it fills the presenter's four totals from the loaded
 * profile, then hides the loader and reveals the card and its charts; a null profile takes the
 * same path as a failed load.
 */
package app.statistics.presenter;

import app.userprofile.mapper.UserProfile;

import kotlin.jvm.internal.Intrinsics;
import rx.functions.Action1;

public final class StatisticsSuccessSubscriber<T> implements Action1 {
    public final StatisticsCardPresenter presenter;

    public StatisticsSuccessSubscriber(StatisticsCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        UserProfile userProfile = (UserProfile) o;
        StatisticsCardPresenter presenter = this.presenter;
        // A total that is null in the profile is shown as 0, so a partial profile still fills
        // every field.
        if (userProfile != null) {
            Long totalKcal = userProfile.totalKcal;
            presenter.showCaloriesBurned(totalKcal != null ? totalKcal.longValue() : 0L);

            Long totalMinutes = userProfile.totalMinutes;
            presenter.showMinutesOfExercise(totalMinutes != null ? totalMinutes.longValue() : 0L);

            Long totalKm = userProfile.totalKm;
            // The presenter shows this as kilometers, or for the second distance unit as miles
            // rounded up to a whole number, so a converted 6.2 shows as 7.
            presenter.showTotalTraveled(totalKm != null ? totalKm.longValue() : 0L);

            Long fitnessPoints = userProfile.fitnessPoints;
            presenter.showFitnessPoints(fitnessPoints != null ? fitnessPoints.longValue() : 0L);

            StatisticsCardPresenter.StatisticsView view = presenter.view;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            // The loader is hidden only after all four values are set, so the card appears with
            // its numbers already in place.
            view.hideLoader();
            view = presenter.view;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            view.showStatisticsCard();
            view = presenter.view;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            view.showCharts();
        } else {
            presenter.onErrorLoadingStatistics();
        }
    }

}
