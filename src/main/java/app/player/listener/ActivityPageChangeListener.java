/*
 * Reacts to the player's pager changing page. Page 1 shows a statistics tooltip and, after a
 * delay, runs a statistics task on the activity's statistics page. Page 2 shows a muscles tooltip.
 */
package app.player.listener;

import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import app.activity.browser.filter.muscle.view.StatisticsFragment;
import app.activity.browser.filter.muscle.view.StatisticsRunnable;
import velrato.android.common.structure.domain.tooltip.Tooltip;
import velrato.android.virtuagym.structure.presentation.screen.activity.player.view.ActivityPlayerActivity;
import h2.a.a.a.a.i;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityPageChangeListener implements ViewPager.OnPageChangeListener {

    public final ActivityPlayerActivity mActivity;

    @Override
    public void onPageSelected(int position) {
        // Position 0 needs no tooltip, and indices other than 1 and 2 also fall through without
        // any effect.
        if (position == 0) return;
        if (position == 1) {
            new Tooltip("activity_player_statistics", "", null, i.BOTTOM, true).show();
            StatisticsFragment statisticsPage = this.mActivity.statisticsPage;
            if (statisticsPage != null) {
                (new Handler()).postDelayed((Runnable)(new StatisticsRunnable(statisticsPage)), 400L);
                return;
            }

            Intrinsics.throwUninitializedPropertyAccessException("statisticsPage");
            throw null;
        } else if (position == 2) {
            new Tooltip("activity_player_muscles", "", null, i.BOTTOM, true).show();
        }
    }

    /**
     * The interface requires the scroll callbacks, but there is no work for them here.
     */
    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    public ActivityPageChangeListener(ActivityPlayerActivity mActivity) {

        this.mActivity = mActivity;
    }
}
