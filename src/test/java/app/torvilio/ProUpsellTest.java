/*
 * Robolectric tests of the pro upsell controller, which is taken from the activity's injected
 * component, showing how it reacts to the remote config value skip_pro_popup and to a stored
 * primary club. Each test builds a bare AppCompatActivity, asks for one dialog type with a
 * counting listener, and idles the main looper before asserting. Without the config value, the
 * test expects the positive callback to run at once. With the value, an upsell fragment tagged
 * proDialog appears. With a primary club id stored, a plain confirm dialog is shown even though
 * the config value is unset.
 */
package app.torvilio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.activity.cardio.data.ComponentProvider;
import app.ui.dialog.TwoButtonDialog;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;

@RunWith(RobolectricTestRunner.class)
public class ProUpsellTest {

    /**
     * Counts how often each button callback fires, so a test can check that exactly one of the two
     * ran.
     */
    static class Listener implements TwoButtonDialog.TwoButtonListener {
        int positive;
        int negative;

        @Override
        public void onPositiveClick(Dialog dialog) {
            positive++;
        }

        @Override
        public void onNegativeClick(Dialog dialog) {
            negative++;
        }
    }

    @After
    public void clearConfig() {
        // Remote config is reached through a shared instance, so a value put in one test would
        // still be there in the next. Emptying the defaults cache after each test makes every test
        // start without skip_pro_popup.
        FirebaseRemoteConfig.getInstance().getHandler.defaultConfigsCache.values.clear();
    }

    /**
     * Casts the activity's component to ActivityComponent to reach the controller under test.
     */
    private TorviLioDialogController controllerOf(AppCompatActivity activity) {
        return ((ActivityComponent) ComponentProvider.getComponent(activity)).provideTorviLioDialogController();
    }

    @Test
    public void nonProMemberSeesUpsellAndCancelClosesIt() {
        FirebaseRemoteConfig.getInstance().getHandler.defaultConfigsCache.values.put("skip_pro_popup", "1");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Listener listener = new Listener();

        controllerOf(activity).showTorviLioDialog(TorviLioDialogController.TorviLioDialogType.WORKOUT_VIEW, listener);
        // Runs pending main-looper work so the fragment transaction has completed before the
        // fragment is looked up by its tag.
        ShadowLooper.idleMainLooper();

        TorviLioDialog dialog = (TorviLioDialog) activity.getSupportFragmentManager().findFragmentByTag("proDialog");
        TextView message = dialog.requireView().findViewById(R.id.become_pro_message);
        assertEquals(activity.getString(R.string.become_pro_view_pro_workout), message.getText().toString());

        // Cancel must report one negative click and no positive one, and must remove the fragment.
        // The second idle lets the removal finish before isAdded is checked.
        dialog.requireView().findViewById(R.id.cancel_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, listener.negative);
        assertEquals(0, listener.positive);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void withoutSkipProPopupValueTheUpgradeGoesOnAtOnce() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Listener listener = new Listener();

        controllerOf(activity).showTorviLioDialog(TorviLioDialogController.TorviLioDialogType.ADD_METRIC, listener);
        ShadowLooper.idleMainLooper();

        // With no skip_pro_popup value, the test expects the upgrade path to proceed straight
        // away: one positive callback and no fragment added.
        assertEquals(1, listener.positive);
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void clubMemberIsAskedToConfirmInstead() {
        // The primary club id is stored before the activity and controller are built, and it
        // switches the controller to a confirmation dialog.
        common.AppBase.prefs.sharedPreferences.edit().putLong("primary_club.id", 7L).apply();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Listener listener = new Listener();

        controllerOf(activity).showTorviLioDialog(TorviLioDialogController.TorviLioDialogType.WORKOUT_CREATE, listener);
        ShadowLooper.idleMainLooper();

        // The confirm dialog is a plain Dialog rather than a fragment, so it is found through
        // ShadowDialog and the fragment list must stay empty.
        Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.become_pro_create_more_workouts),
                ((TextView) dialog.findViewById(R.id.confirm_message)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }
}
