/*
 * Runs the club search screen by connecting an event bus to a list, a status line and a search
 * dialog. onCreate reads the preselected service keys from the intent, registers four bus
 * handlers, then starts a search with an empty name. State changes, results, dialog answers and
 * row taps all reach the screen as ClubFinderBus events. Each search runs stateHandler.search in
 * the lifecycle scope with the current selectedServiceKeys, which a dialog answer replaces before
 * searching again. All handlers sit in one CompositeSubscription that onDestroy clears.
 */
package velrato.android.virtuagym.structure.presentation.screen.club.finder.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.activity.cardio.data.ComponentProvider
import app.deeplink.ActivityNavigator
import app.ui.view.subscribeOnEvent
import club.calvoria.ClubFinderBus
import club.calvoria.ClubFinderStateHandler
import club.calvoria.list.ClubFinderListAdapter
import club.calvoria.searchdialog.ClubFinderSearchDialog
import kotlinx.android.synthetic.main.activity_club_calvoria.*
import kotlinx.coroutines.launch
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import velrato.android.common.structure.data.api.club.ClubSearchResponse
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.club.detail.model.ClubDetailItem

/**
 * The club finder: the clubs that match the search dialog's name and services (at first, the
 * services it was opened with); a tapped club opens its detail.
 */
class ClubFinderActivity : AppCompatActivity() {

    class ClubDataUpdated(val clubs: List<ClubSearchResponse.FoundClub>)

    private val subscriptions = CompositeSubscription()
    private val listAdapter = ClubFinderListAdapter()
    private lateinit var stateHandler: ClubFinderStateHandler
    private lateinit var navigator: ActivityNavigator
    /**
     * Service keys the next search filters by. It starts empty, is replaced from the intent in
     * onCreate and again by each dialog answer, and is also handed to the dialog as its starting
     * selection.
     */
    private var selectedServiceKeys = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_club_calvoria)
        val component = ComponentProvider.provideComponent<ActivityComponent>(this)
        navigator = component.activityNavigator()
        stateHandler = ClubFinderStateHandler(component.retrofitApiClient().clubServicesApi)
        // A missing extra falls back to an empty list, so a plain launch searches with no services
        // selected.
        selectedServiceKeys = intent.getStringArrayListExtra(EXTRA_SERVICE_IDS) ?: arrayListOf()

        club_list.layoutManager = LinearLayoutManager(this)
        club_list.adapter = listAdapter
        search_button.setOnClickListener { openSearchDialog() }

        // Handlers are registered before search("") runs, so events from that first search already
        // have listeners.
        subscriptions.add(subscribeOnEvent(ClubFinderBus.stateChanged, Action1 { showState(it.state) }))
        subscriptions.add(subscribeOnEvent(ClubFinderBus.clubDataUpdated, Action1 {
            listAdapter.items = it.clubs
            // The adapter's list is replaced as a whole, so the whole list is redrawn.
            listAdapter.notifyDataSetChanged()
        }))
        subscriptions.add(subscribeOnEvent(ClubFinderBus.searchDialogResult, Action1 {
            // The dialog's selection is taken first, because search reads selectedServiceKeys.
            selectedServiceKeys = it.selectedServiceKeys
            search(it.searchValue)
        }))
        subscriptions.add(subscribeOnEvent(ClubFinderBus.clubListItemClicked, Action1 {
            navigator.openClubDetail(ClubDetailItem(it.club.id))
        }))
        // The first search uses an empty name and only the services passed in the intent.
        search("")
    }

    private fun search(name: String) {
        // Launched in lifecycleScope, so a search still running when the activity is destroyed is
        // cancelled with it.
        lifecycleScope.launch { stateHandler.search(name, selectedServiceKeys) }
    }

    private fun showState(state: ClubFinderStateHandler.State) {
        // Each of the four states maps to one status string. Because the when is used as a value,
        // a new state would need its own branch here to compile.
        state_text.setText(when (state) {
            ClubFinderStateHandler.State.SEARCHING -> R.string.club_finder_searching
            ClubFinderStateHandler.State.FOUND -> R.string.club_finder_found
            ClubFinderStateHandler.State.NOTHING_FOUND -> R.string.club_finder_nothing_found
            ClubFinderStateHandler.State.FAILED -> R.string.club_finder_failed
        })
    }

    private fun openSearchDialog() {
        val dialog = ClubFinderSearchDialog()
        // The dialog receives the current selection, so it opens with those services already
        // chosen.
        dialog.arguments = Bundle().apply { putStringArrayList("selected_service_positions", selectedServiceKeys) }
        dialog.show(supportFragmentManager, "club_search")
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear unsubscribes every bus handler registered in onCreate.
        subscriptions.clear()
    }

    companion object {
        /**
         * Intent extra holding an ArrayList of service keys to preselect.
         */
        const val EXTRA_SERVICE_IDS = "extra_service_ids"
    }
}
