/*
 * Tests StatisticsCardPresenter with its converter, resource provider and view set by hand, and
 * without any injection. A recording view appends each value it is given to shown, so the
 * assertion checks both the texts and the order of the calls. The subscriber is called directly
 * with a built UserProfile, in the way a successful load would deliver it.
 */
package app.statistics;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.resources.AndroidResourceProvider;
import app.statistics.presenter.StatisticsCardPresenter;
import app.statistics.presenter.StatisticsSuccessSubscriber;
import app.unit.DistanceUnit;
import app.userprofile.mapper.UserProfile;
import app.util.units.DistanceConverter;

/**
 * The home statistics card's presenter shows the totals of the user's profile as its subscriber
 * delivers them, converting the distance to miles for imperial users (the card on home: HomeListTest).
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsCardTest {

    /**
     * Collects the view calls in order; only the value setters, showStatisticsCard and showError
     * record anything.
     */
    private final List<String> shown = new ArrayList<>();
    private StatisticsCardPresenter presenter;

    @Before
    public void setUp() {
        // A US default locale fixes the grouping separator, so 12500 formats as "12,500".
        Locale.setDefault(Locale.US);
        presenter = new StatisticsCardPresenter();
        presenter.distanceConverter = new DistanceConverter();
        presenter.resourceRetriever = new AndroidResourceProvider(RuntimeEnvironment.getApplication());
        presenter.view = new StatisticsCardPresenter.StatisticsView() {
            public void show() { }
            public void showStatisticsCard() { shown.add("card"); }
            public void showCharts() { }
            public void setTotalTraveledLabelText(int labelText) { }
            public void setFitnessPoints(String fitnessPoints) { shown.add("points " + fitnessPoints); }
            public void setMinutesOfExercise(String minutes) { shown.add("minutes " + minutes); }
            public void setCaloriesBurned(String calories) { shown.add("kcal " + calories); }
            public void setTotalTraveled(String distance) { shown.add("distance " + distance); }
            public void hideLoader() { }
            public void showRetryButton() { }
            public void showEmptyState() { }
            public void showError(String message) { shown.add("error " + message); }
            public void hideContent() { }
        };
    }

    /**
     * Builds a profile whose arguments 11 to 14 carry the calories, minutes, distance and points
     * totals; all other values are fixed.
     */
    private static UserProfile profile(Long kcal, Long minutes, Long km, Long points) {
        return new UserProfile(1, true, "Sam", null, null, false, "m", 0, "NL", "Utrecht",
                kcal, minutes, km, points, false, false, false);
    }

    @Test
    public void profileTotalsShowInMilesForImperialUsers() {
        presenter.distanceUnit = DistanceUnit.MILES;

        // With MILES set, the distance of 100 is expected to show as "63", and the null points
        // total as "0".
        new StatisticsSuccessSubscriber<>(presenter).call(profile(12500L, 640L, 100L, null));

        // The card is shown only after all four values have been set.
        assertEquals(List.of("kcal 12,500", "minutes 640", "distance 63", "points 0", "card"), shown);
    }
}
