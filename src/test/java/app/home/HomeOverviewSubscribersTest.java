package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.devices.zallafen.controller.ZallaFenController;
import common.AppBase;
import velrato.android.common.structure.domain.sync.SyveVioTracker;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;

/** The home overview's subscribers: club Wi-Fi and virtual cycling links, reconnecting bands after a sync. */
@RunWith(RobolectricTestRunner.class)
public class HomeOverviewSubscribersTest {

    /**
     * With null, home opens from createIntent's plain intent; idling the main looper afterwards
     * runs the work setup posted, so the checks see its effects.
     */
    private ActivityController<HomeActivity> openHome(String link) {
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").apply();
        Intent intent = HomeActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), false);
        if (link != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse("fitnessapp://app.fitnessapp.example" + link));
        }
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return home;
    }

    @Test
    public void clubWifiLinkSuggestsTheClubNetworkAndSaysHowToJoin() {
        ActivityController<HomeActivity> home = openHome("/fitness/meraki/wifi");

        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The first network suggestion registered with WifiManager must carry the club's SSID, and
        // a dialog must be showing as well.
        assertEquals("Club Wi-Fi", wifiManager.getNetworkSuggestions().get(0).getSsid());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        home.pause().stop().destroy();
    }

    @Test
    public void virtualCyclingLinkWithoutTheCompanionAppOpensItsStorePage() {
        ActivityController<HomeActivity> home = openHome("/fitness/app/appaudio/virtual_cycling");

        Intent store = Shadows.shadowOf(home.get()).getNextStartedActivity();
        assertEquals("market://details?id=com.myeentertainment.appaudio", store.getDataString());
        home.pause().stop().destroy();
    }

    @Test
    public void aFinishedSyncReconnectsThePairedBand() {
        AppBase.prefs.sharedPreferences.edit().putString("device.neo_health_one.mac_address", "00:11:22:33:44:55").apply();
        // Bluetooth is turned on in the shadow default adapter before home opens.
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivityController<HomeActivity> home = openHome(null);

        // The sync is published here with the plain string "sync".
        new SyveVioTracker().publishSyncFinished("sync");
        ShadowLooper.idleMainLooper();

        ZallaFenController band = home.get().presenter.zallaFenOneController;
        // Only the controller in zallaFenOneController picks up the stored address and starts
        // connecting; zallaFenGoController must stay without an address.
        assertEquals("00:11:22:33:44:55", band.address);
        assertTrue(band.connecting);
        assertEquals(null, home.get().presenter.zallaFenGoController.address);
        home.pause().stop().destroy();
    }
}
