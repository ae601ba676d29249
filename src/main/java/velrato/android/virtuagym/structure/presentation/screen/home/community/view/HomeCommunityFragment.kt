package velrato.android.virtuagym.structure.presentation.screen.home.community.view

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.error.community.stream.filter.ContentType
import app.common.presentation.adapter.MultiViewTypeAdapter
import community.compose.adapter.CommunityComposeItemDelegateAdapter
import community.compose.model.CommunityStreamComposeItem
import velrato.android.common.structure.presentation.adapter.ViewTypeDelegateAdapter

/**
 * The home screen's community tab: the stream's compose item ("write a post" opens the compose
 * screen). The stream itself and its diary page are not in the first commit, so diaryFragment
 * stays empty.
 */
class HomeCommunityFragment : Fragment() {

    var diaryFragment: DiaryPage? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = object : MultiViewTypeAdapter() {
            private val adapters = SparseArray<ViewTypeDelegateAdapter>().apply { put(0, CommunityComposeItemDelegateAdapter()) }

            override fun getAdapters() = adapters
        }
        adapter.updateItems(listOf(CommunityStreamComposeItem(ContentType.ALL)))
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            this.adapter = adapter
        }
    }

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
