package velrato.android.virtuagym.structure.presentation.screen.home.community.view

import androidx.fragment.app.Fragment

/**
 * The home screen's community tab. Its diary page is not in the build yet, so diaryFragment stays
 * empty.
 */
class HomeCommunityFragment : Fragment() {

    var diaryFragment: DiaryPage? = null

    /** The diary page of the community tab, as the home screen refreshes it. */
    interface DiaryPage {
        val diaryStreamItems: List<Any>
        val view: DiaryPageView
        fun reloadDayDetails()
    }

    interface DiaryPageView {
        fun notifyItemChanged(index: Int)
    }
}
