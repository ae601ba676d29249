/*
 * Edits a coach's professional profile end to end against a local backend. The editor is reached
 * from the coach home's account tab; a name, phone, city, biography, one skill and one product are
 * entered, and saving sends them to the server. The test reads the stored finder profile through
 * the server's coach endpoints, then opens the editor a second time, now with a loaded profile,
 * and checks that the fields come back. openEditor closes the coach home before it returns, so
 * each editor is the only live activity.
 */
package coach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import app.activity.cardio.data.ComponentProvider;
import app.fit.member.structure.ui.screen.coach.home.view.CoachHomeActivity;
import app.fit.member.structure.ui.screen.coach.profile.view.CoachProfileEditActivity;
import app.network.NetworkSettings;
import backend.AccountEndpoints;
import backend.BackendServer;
import backend.CoachEndpoints;
import coach.home.account.view.CoachHomeAccountFragment;
import common.AppBase;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;
import static testsupport.Waits.waitFor;

/**
 * The account tab opens the professional profile editor; the edited name, phone, city, biography,
 * skills and a new product are saved to the server and come back when the editor opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachProfileEditTest {
    /**
     * Created and started by the test; stopServer stops it and clears the properties that point
     * the app at it.
     */
    private BackendServer server;

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
        System.clearProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org");
    }

    /** Opens the coach home's account tab and taps its edit button; the editor it starts. */
    private static ActivityController<CoachProfileEditActivity> openEditor(boolean hasProfile) throws InterruptedException {
        // Each call builds a new coach home through the navigator, so the second call loads the
        // profile afresh.
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        ((ActivityComponent) ComponentProvider.getComponent(start)).provideActivityNavigator().openHome();
        ActivityController<CoachHomeActivity> home = Robolectric.buildActivity(CoachHomeActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        ((AHBottomNavigation) home.get().findViewById(R.id.bottom_navigation)).setCurrentItem(2, true);
        // Tab 2 is the account tab, found by its coach_tab_2 tag.
        CoachHomeAccountFragment account = (CoachHomeAccountFragment) home.get().getSupportFragmentManager().findFragmentByTag("coach_tab_2");
        // With false the wait ends at once while the presenter's profile is still null; with true
        // it waits until the saved profile has loaded.
        waitFor(() -> (account.getPresenter().coachProfile != null) == hasProfile);
        home.get().findViewById(R.id.edit_profile_button).performClick();
        Intent editor = shadowOf(home.get()).getNextStartedActivity();
        // The home is torn down before the editor is built, so only the editor stays alive.
        home.pause().stop().destroy();
        return Robolectric.buildActivity(CoachProfileEditActivity.class, editor).setup();
    }

    @Test
    public void aProfileEditRoundTrips() throws Exception {
        server = new BackendServer();
        new AccountEndpoints().register(server);
        CoachEndpoints coaches = CoachEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        System.setProperty(NetworkSettings.URL_OF_HOST + "api.ipify.org", server.baseUrl() + "ipify/");
        AppBase.instance.applicationComponent.sessionHandler.createHttpClients();
        // Registering gives the user id that keys the finder profile read back from the server.
        AppBase.instance.applicationComponent.provideAccessModel().registerWithEmail("coach@example.org", "secret12").toBlocking().value();
        AppBase.prefs.sharedPreferences.edit().putBoolean("profile.is_coach", true).commit();
        // Read after registering, so it is this coach's id.
        long coachId = AppBase.instance.applicationComponent.userDetails().getUserId();

        ActivityController<CoachProfileEditActivity> controller = openEditor(false);
        CoachProfileEditActivity editor = controller.get();
        ((EditText) editor.findViewById(R.id.input_name)).setText("Kim Coach");
        ((EditText) editor.findViewById(R.id.input_phone)).setText("0612345678");
        ((EditText) editor.findViewById(R.id.input_city)).setText("Utrecht");
        ((EditText) editor.findViewById(R.id.input_biography)).setText("Ten years of strength coaching.");
        // In the skills dialog, item 0 is checked and the positive button confirms it; the stored
        // skills later start with Strength training.
        editor.findViewById(R.id.skills_button).performClick();
        AlertDialog skills = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(skills.getListView()).performItemClick(0);
        skills.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The product dialog is a DialogFragment tagged product; idling the looper lets its
        // transaction commit so the fragment can be found.
        editor.findViewById(R.id.add_product_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This dialog is a platform AlertDialog, not the AppCompat one used for skills, hence the
        // cast further down.
        android.app.Dialog product = ((DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("product")).getDialog();
        ((EditText) product.findViewById(R.id.input_product_name)).setText("Personal training");
        ((EditText) product.findViewById(R.id.input_product_price)).setText("45.5");
        ((android.app.AlertDialog) product).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits for the editor to finish before reading the server, so the save has to be
        // complete by the time it finishes.
        editor.findViewById(R.id.save_button).performClick();
        waitFor(editor::isFinishing);
        controller.pause().stop().destroy();

        // Reads what the server stored under this coach's id.
        JSONObject stored = coaches.finderProfile(coachId);
        assertEquals("Kim Coach", stored.getString("name"));
        assertEquals("0612345678", stored.getString("phone"));
        assertEquals("Utrecht", stored.getString("city"));
        assertEquals("Strength training", stored.getJSONArray("skills").getString(0));
        // The price was typed as the text 45.5 and is stored as a number, compared within 0.001.
        assertEquals(45.5, stored.getJSONArray("products").getJSONObject(0).getDouble("price"), 0.001);

        // The second open waits until the profile saved above has loaded from the server.
        controller = openEditor(true);
        editor = controller.get();
        assertEquals("Kim Coach", ((EditText) editor.findViewById(R.id.input_name)).getText().toString());
        assertEquals("Ten years of strength coaching.", ((EditText) editor.findViewById(R.id.input_biography)).getText().toString());
        assertEquals("Strength training", ((TextView) editor.findViewById(R.id.skills_text)).getText().toString());
        // The product row shows the name with the price in euros to two decimals: 45.5 becomes
        // €45.50.
        assertEquals("Personal training (€45.50)", ((TextView) ((LinearLayout) editor.findViewById(R.id.products_list)).getChildAt(0)).getText().toString());
        controller.pause().stop().destroy();
    }
}
