/*
 * Keeps the settings screen in step with the model. attach shows the current settings, and each
 * picker callback stores the picked value through the model and then shows the whole settings
 * object again. model must be set before attach, and attach must run before any callback, because
 * the callbacks use both view and model.
 */
package app.fitness.main.structure.presentation.screen.zallafen.onyx.settings.presenter;

import app.activitydefinition.model.Gender;
import app.fitness.health.structure.domain.model.body.activitylevel.ActivityLevel;
import app.fitness.main.structure.presentation.screen.zallafen.onyx.settings.model.ZallaFenOnyxSettings;
import app.fitness.main.structure.presentation.screen.zallafen.onyx.settings.model.ZallaFenOnyxSettingsModel;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;

/**
 * The scale settings screen: shows the settings, stores what the pickers give, and (through the
 * screen's click listener) starts a measurement once they are complete.
 */
public class ZallaFenOnyxSettingsPresenter {

    /**
     * The picker methods take the current value so a picker can start on it. showAgePicker takes
     * none.
     */
    public interface ZallaFenOnyxSettingsView {
        void showSettings(ZallaFenOnyxSettings settings);

        void showGenderPicker(Gender gender);

        void showGoalPicker(ZallaFenOnyxSettings.Goal goal);

        void showAgePicker();

        void showActivityLevelPicker(ActivityLevel activityLevel);

        void showIncompleteWarning();
    }

    public ZallaFenOnyxSettingsView view;
    public ZallaFenOnyxSettingsModel model;
    public Navigator navigator;

    public void attach(ZallaFenOnyxSettingsView view) {
        this.view = view;
        view.showSettings(model.settings);
    }

    public void onGenderSelected(Gender gender) {
        // The model is updated first, so the settings shown next already hold the new gender.
        model.setGender(gender);
        view.showSettings(model.settings);
    }

    public void onGoalSelected(ZallaFenOnyxSettings.Goal goal) {
        model.setGoal(goal);
        view.showSettings(model.settings);
    }

    public void onAgeSelected(int age) {
        model.setAge(age);
        view.showSettings(model.settings);
    }

    public void onActivityLevelSelected(ActivityLevel activityLevel) {
        model.setActivityLevel(activityLevel);
        view.showSettings(model.settings);
    }
}
