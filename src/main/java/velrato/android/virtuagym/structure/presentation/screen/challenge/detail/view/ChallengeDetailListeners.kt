package velrato.android.virtuagym.structure.presentation.screen.challenge.detail.view

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import kotlinx.android.synthetic.main.activity_challenge_detail.*

/** Pulling down loads the challenge again. */
class ChallengeRefreshListener(val activity: ChallengeDetailActivity) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        activity.presenter.getChallengeDetails()
    }
}

/** While the tabs are swiped sideways, pulling down doesn't refresh. */
class ChallengePageChangeListener(val activity: ChallengeDetailActivity) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageScrollStateChanged(state: Int) {
        activity.swipe_refresh.isEnabled = state == ViewPager.SCROLL_STATE_IDLE
    }
}

/** The join button joins the challenge. */
class ChallengeJoinClickListener(val activity: ChallengeDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.presenter.joinChallenge()
    }
}
