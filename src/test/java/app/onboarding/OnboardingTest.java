/*
 * Drives the onboarding activity under Robolectric with a basic-auth login type stored first.
 * Height and weight come in through the details step's change callbacks, gender through clicking
 * its view, and the primary button moves to the next step. Tests check the shared UserDetails, the
 * shown values, the Pro step when billing is unavailable, the started home activity and sync
 * service, and what logout resets. Server tests start a local backend, register a user, and check
 * what SyncUseCase sends, what a second sign-in shows, and that imperial units carry through
 * onboarding, the unit dialogs and the home progress card.
 */
package app.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.activitydefinition.model.Gender;
import app.launch.LauncherActivity;
import app.base.common.structure.domain.syncing.SyncUseCase;
import velrato.android.common.structure.domain.sync.SyncService;
import app.network.NetworkSettings;
import backend.AccountEndpoints;
import backend.BackendServer;
import backend.BodyMetricEndpoints;
import org.json.JSONObject;
import app.onboarding.pro.view.ProBreadCrumbFragment;
import app.onboarding.userdetails.UserDetailsBreadCrumbFragment;
import app.unit.Height;
import app.unit.LengthUnit;
import app.unit.Weight;
import app.unit.WeightUnit;
import common.AppBase;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;
import velrato.android.virtuagym.structure.presentation.screen.onboarding.view.FitnessOnboardingActivity;

/**
 * A new member's onboarding as the access screen opens it: details, Basic or Pro, then home.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private FitnessOnboardingActivity open() {
        // The auth type is written before setup, so the activity can read it while it is being
        // created.
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").apply();
        return Robolectric.buildActivity(FitnessOnboardingActivity.class).setup().get();
    }

    private static Object step(FitnessOnboardingActivity activity) {
        // The current step is whichever fragment sits in the step container; callers cast it to
        // the step they expect.
        return activity.getSupportFragmentManager().findFragmentById(R.id.onboarding_step_container);
    }

    private static void waitForMainLooper() throws InterruptedException {
        // Fifty rounds of a 20 ms sleep and a looper drain, about one second, give background work
        // time to post its results to the main thread.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void newMemberEntersDetailsStaysBasicWhenProCantBeBoughtAndLandsHome() throws Exception {
        FitnessOnboardingActivity activity = open();
        UserDetailsBreadCrumbFragment details = (UserDetailsBreadCrumbFragment) step(activity);
        activity.findViewById(R.id.female_container).performClick();
        // Calling the fragment's callbacks directly skips the picker dialogs.
        details.onHeightChanged(new Height(182, LengthUnit.CM));
        details.onWeightChanged(new Weight(81.5f, WeightUnit.KG));
        waitForMainLooper();
        // The weight is shown with one decimal place: 81.5.
        assertEquals("81.5", ((TextView) activity.findViewById(R.id.weight_value)).getText().toString());
        activity.findViewById(R.id.onboarding_primary_button).performClick();

        assertTrue(step(activity) instanceof ProBreadCrumbFragment);
        Button primary = activity.findViewById(R.id.onboarding_primary_button);
        // On the Pro step, the primary button first offers the trial.
        assertEquals(activity.getString(R.string.start_seven_days_trail), primary.getText().toString());
        primary.performClick();
        // the store answers that billing is unavailable: nothing is bought
        assertEquals(activity.getString(R.string.get_started), primary.getText().toString());
        // With nothing bought, this press finishes onboarding and starts the home screen.
        primary.performClick();

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        UserDetails user = AppBase.instance.applicationComponent.userDetails;
        // The user stays basic, while the height, weight and gender entered on the details step
        // are stored.
        assertFalse(user.isPro());
        assertEquals(182, user.getHeight().getValue());
        assertEquals(81.5f, user.getWeight().value, 0.001f);
        assertEquals(Gender.FEMALE, user.getGender());
        assertTrue(AppBase.prefs.getBoolean("usersettings.onboarding_complete", false));
    }

    @Test
    public void weightInPoundsIsKeptWithItsUnitAndHeightIsClamped() throws Exception {
        FitnessOnboardingActivity activity = open();
        UserDetailsBreadCrumbFragment details = (UserDetailsBreadCrumbFragment) step(activity);
        // A weight in pounds is kept as given, value and unit, with no conversion to kilograms.
        details.onWeightChanged(new Weight(180f, WeightUnit.LBS));
        // 300 cm is above the allowed height, so the field shows 250, the limit it is clamped to.
        details.onHeightChanged(new Height(300, LengthUnit.CM));
        waitForMainLooper();

        UserDetails user = AppBase.instance.applicationComponent.userDetails;
        assertEquals(WeightUnit.LBS, user.getWeight().unit);
        assertEquals(180f, user.getWeight().value, 0.001f);
        assertEquals(activity.getString(WeightUnit.LBS.nameResId), ((TextView) activity.findViewById(R.id.weight_unit_value)).getText().toString());
        assertEquals("250", ((TextView) activity.findViewById(R.id.height_value)).getText().toString());
    }

    @Test
    public void aChangedHeightAloneAsksForTheSettingsSync() {
        FitnessOnboardingActivity activity = open();
        ((UserDetailsBreadCrumbFragment) step(activity)).onHeightChanged(new Height(182, LengthUnit.CM));
        // Only the height changed, yet pressing continue must still start the sync service with
        // the settings-sync action.
        activity.findViewById(R.id.onboarding_primary_button).performClick();

        Intent sync = Shadows.shadowOf(activity.getApplication()).getNextStartedService();
        // A null intent maps to null, so a missing service start fails the equality check instead
        // of throwing.
        assertEquals(SyncService.SyncType.SETTINGS_SYNC.name(), sync == null ? null : sync.getAction());
    }

    @Test
    public void theNextUserOnTheDeviceStartsWithoutTheLastUsersGender() {
        open().findViewById(R.id.female_container).performClick();
        AppBase.instance.applicationComponent.sessionHandler.logout().toBlocking().value();

        // Female was picked before logout; the details for the next user fall back to male.
        assertEquals(Gender.MALE, AppBase.instance.applicationComponent.userDetails.getGender());
    }

    @Test
    public void enteredDetailsReachTheServerWithTheSettingsSyncOnce() throws Exception {
        // The lambda runs only after withServer has registered this email on the local server.
        withServer("new@example.org", accounts -> {
            FitnessOnboardingActivity activity = open();
            UserDetailsBreadCrumbFragment details = (UserDetailsBreadCrumbFragment) step(activity);
            activity.findViewById(R.id.female_container).performClick();
            details.onHeightChanged(new Height(175, LengthUnit.CM));
            details.onWeightChanged(new Weight(64f, WeightUnit.KG));
            waitForMainLooper();
            activity.findViewById(R.id.onboarding_primary_button).performClick();

            SyncUseCase sync = new SyncUseCase(activity);
            // The first profile sync returns 1, and the server profile then holds length 175,
            // weight 64 and gender female.
            assertEquals(1, sync.profileSync().toBlocking().value().intValue());
            JSONObject profile = accounts.account("new@example.org").profile;
            assertEquals(175, profile.getInt("length"));
            assertEquals(64.0, profile.getDouble("weight"), 0.001);
            assertEquals("female", profile.getString("gender"));
            // nothing changed since: the next settings sync sends nothing
            assertEquals(0, sync.profileSync().toBlocking().value().intValue());
        });
    }

    /** Runs the test against the backend stand-in with a signed-up user of this email. */
    private static void withServer(String email, ServerTest test) throws Exception {
        BackendServer server = new BackendServer();
        AccountEndpoints accounts = new AccountEndpoints().register(server);
        BodyMetricEndpoints.register(server);
        server.start();
        // System properties point the API and the public-IP host at the local server before the
        // HTTP clients are rebuilt below.
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        System.setProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org", server.baseUrl() + "ipify/");
        try {
            // The clients are rebuilt after the properties are set, so the registration below
            // reaches the local server.
            AppBase.instance.applicationComponent.sessionHandler.createHttpClients();
            // Registering creates the account on the server and signs the app in as that user
            // before the test body runs.
            AppBase.instance.applicationComponent.provideAccessModel().registerWithEmail(email, "secret12").toBlocking().value();
            test.run(accounts);
        } finally {
            server.stop();
            System.clearProperty(NetworkSettings.API_BASE_URL);
            System.clearProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org");
        }
    }

    /**
     * Lets the test body throw checked exceptions, which Runnable would not allow.
     */
    private interface ServerTest {
        void run(AccountEndpoints accounts) throws Exception;
    }

    private static String text(FitnessOnboardingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aSecondSignInShowsTheUsersOwnProfileAndALaterSyncSendsOnlyTheChange() throws Exception {
        withServer("pia@example.org", accounts -> {
            FitnessOnboardingActivity activity = open();
            UserDetailsBreadCrumbFragment details = (UserDetailsBreadCrumbFragment) step(activity);
            activity.findViewById(R.id.female_container).performClick();
            details.onHeightChanged(new Height(66, LengthUnit.INCH));
            details.onWeightChanged(new Weight(140f, WeightUnit.LBS));
            waitForMainLooper();
            activity.findViewById(R.id.onboarding_primary_button).performClick();
            SyncUseCase sync = new SyncUseCase(activity);
            // The first sync stores the entered profile on the server.
            sync.profileSync().toBlocking().value();
            JSONObject profile = accounts.account("pia@example.org").profile;
            profile.put("birthday", "1988-06-21"); // entered on the website
            // Logout clears the local user; the email login that follows loads the profile back
            // from the server, birthday included.
            AppBase.instance.applicationComponent.sessionHandler.logout().toBlocking().value();

            AppBase.instance.applicationComponent.provideAccessModel().loginWithEmail("pia@example.org", "secret12", null).toBlocking().value();
            FitnessOnboardingActivity again = open();
            // The units come back as entered, inches and pounds, with no conversion to metric.
            assertEquals("66 inch 140 lbs", String.join(" ", text(again, R.id.height_value), text(again, R.id.height_unit_value),
                    text(again, R.id.weight_value), text(again, R.id.weight_unit_value)));
            assertTrue(text(again, R.id.birthday_value).contains("1988"));
            assertEquals(Gender.FEMALE, AppBase.instance.applicationComponent.userDetails.getGender());

            profile.put("length", 67); // changed on the website meanwhile
            ((UserDetailsBreadCrumbFragment) step(again)).onWeightChanged(new Weight(138f, WeightUnit.LBS));
            waitForMainLooper();
            again.findViewById(R.id.onboarding_primary_button).performClick();
            // Only the weight changed locally, so the sync sends 138 and leaves the server's
            // length of 67 and birthday untouched.
            assertEquals(1, sync.profileSync().toBlocking().value().intValue());
            assertEquals(138.0, profile.getDouble("weight"), 0.001);
            assertEquals(67, profile.getInt("length"));
            assertEquals("1988-06-21", profile.getString("birthday"));
        });
    }

    @Test
    public void anImperialUsersOnboardingAndLoggedWeightAreInInchesAndPounds() throws Exception {
        withServer("ian@example.org", accounts -> {
            // Imperial units are set on the server profile; the user and definition syncs bring
            // them, with the stored length, into the app before onboarding opens.
            accounts.account("ian@example.org").profile.put("weight_unit", "lbs").put("length_unit", "inch");
            SyncUseCase sync = new SyncUseCase(RuntimeEnvironment.getApplication());
            sync.userSync().toBlocking().value();
            sync.syveVioDefinitionSync().toBlocking().value();
            FitnessOnboardingActivity activity = open();
            assertEquals("67 inch", text(activity, R.id.height_value) + " " + text(activity, R.id.height_unit_value));

            activity.findViewById(R.id.height_container).performClick();
            ShadowLooper.idleMainLooper();
            EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.selector_value);
            // The dialog's input and its unit RadioGroup share a parent, with the group as its
            // second child.
            RadioGroup units = (RadioGroup) ((ViewGroup) input.getParent()).getChildAt(1);
            // The radio button ids are the unit's ordinal plus one, so this confirms the inch
            // button is checked.
            assertEquals(LengthUnit.INCH.ordinal() + 1, units.getCheckedRadioButtonId());
            ShadowDialog.getLatestDialog().dismiss();

            activity.findViewById(R.id.weight_container).performClick();
            ShadowLooper.idleMainLooper();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            input = dialog.findViewById(R.id.selector_value);
            units = (RadioGroup) ((ViewGroup) input.getParent()).getChildAt(1);
            assertEquals(WeightUnit.LBS.ordinal() + 1, units.getCheckedRadioButtonId());
            // Typing 152.5 and confirming logs a weight in pounds.
            input.setText("152.5");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitForMainLooper();

            // The launcher is built only to capture the intent it starts, and the home screen is
            // built from that intent.
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, Shadows.shadowOf(
                    Robolectric.buildActivity(LauncherActivity.class).setup().get()).getNextStartedActivity()).setup();
            TextView value = home.get().findViewById(R.id.progress_card_value);
            // The card text is polled up to 300 times, about three seconds, until it shows the
            // logged weight in pounds.
            for (int i = 0; i < 300 && !value.getText().toString().equals("152.5 lbs"); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("152.5 lbs", value.getText().toString());
            // Home goes through pause, stop and destroy before withServer stops the server.
            home.pause().stop().destroy();
        });
    }
}
