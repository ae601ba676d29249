/*
 * Holds the calorie calculator that WorkoutTotalsAction uses for both volume and calories.
 */
package workout.presenter;

import app.exercise.loader.CalorieCalculator;

public final class WorkoutTotalsInteractor {
    public CalorieCalculator mActivityCalorieCalculator;
}
