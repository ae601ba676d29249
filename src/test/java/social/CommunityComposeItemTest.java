/*
 * Starts the app from LauncherActivity with a basic-auth login type stored, then builds
 * HomeActivity from the intent the launcher started. It taps the card in the first row of the
 * community tab's list and checks that the resulting intent targets ComposePostActivity. The list
 * is measured with exact 480x800 specs and laid out so the first row's view holder exists.
 */
package social;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.launch.LauncherActivity;
import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.composepost.view.ComposePostActivity;
import velrato.android.virtuagym.structure.presentation.screen.home.community.view.HomeCommunityFragment;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;

/** Home's community tab: its "write a post" row opens the compose screen. */
@RunWith(RobolectricTestRunner.class)
public class CommunityComposeItemTest {

    @Test
    public void theWritePostRowOpensTheComposeScreen() {
        // Only the login type is stored, with no user id, unlike the other social tests.
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").apply();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = Shadows.shadowOf(launcher).getNextStartedActivity();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        // The fragment at index 1 is taken as the community tab; any other fragment type there
        // fails the cast.
        HomeCommunityFragment tab = (HomeCommunityFragment) home.get().getSupportFragmentManager().getFragments().get(1);
        // The tab's root view is its RecyclerView.
        RecyclerView list = (RecyclerView) tab.getView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Pending main-looper tasks run before the first view holder is looked up.
        ShadowLooper.idleMainLooper();

        // The click goes to the card view inside the row, not to the row itself.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card).performClick();
        Intent compose = Shadows.shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ComposePostActivity.class.getName(), compose.getComponent().getClassName());
        // Home is taken through pause, stop and destroy, and the looper drained, so its pending
        // work finishes inside this test.
        home.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }
}
