/*
 * Lists the stored coach clients by name in a plain ArrayAdapter. The list is read again from
 * CoachClientRepository when the fragment resumes, when a sync finishes, and when the tab is
 * reselected. Reselecting also sets the toolbar as the action bar and requests the coach clients
 * sync. The clients field holds the list being shown, so a tapped position selects that client
 * before the account screen opens.
 */
package app.coach.home.clients

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.activity.cardio.data.ComponentProvider
import app.android.fitness.structure.domain.db.coach.client.CoachClientRepository
import app.domain.model.coach.client.CoachClient
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import velrato.android.common.structure.domain.sync.SyncBus
import velrato.android.common.structure.domain.sync.SyncCommander
import velrato.android.common.structure.domain.sync.SyncService
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.widget.bottomnavigation.model.BottomNavItem

/**
 * The coach home's clients tab: the coach's clients as the coach's clients sync downloaded them (the
 * sync is requested each time the tab is selected, and the list shown again when a sync ends); a
 * tapped client becomes the selected client and their account screen opens.
 */
class CoachHomeClientsFragment : Fragment(), BottomNavItem.BottomNavItemView {

    private val subscriptions = CompositeSubscription()
    /**
     * Replaced together with the adapter, so the click listener's position always indexes the
     * client shown in that row.
     */
    private var clients: List<CoachClient> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_coach_home_clients, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ListView>(R.id.client_list).setOnItemClickListener { _, _, position, _ ->
            CoachClientRepository.select(clients[position])
            ComponentProvider.provideComponent<ActivityComponent>(this).provideActivityNavigator().openClientAccount()
        }
    }

    override fun onResume() {
        super.onResume()
        // The sync-finished subscription lives only between onResume and onPause. clear in onPause
        // stops updates while the fragment is paused, and each resume adds a new one.
        subscriptions.add(SyncBus().subscribeOnEvent(SyncBus.SYNC_FINISHED, Action1<Any> { showClients() }))
        showClients()
    }

    override fun onPause() {
        super.onPause()
        subscriptions.clear()
    }

    private fun showClients() {
        // A sync event can arrive when no view exists, and then nothing is shown.
        val view = view ?: return
        clients = CoachClientRepository().findAll()
        view.findViewById<ListView>(R.id.client_list).adapter = ArrayAdapter(view.context, android.R.layout.simple_list_item_1,
                clients.map { "${it.firstName.orEmpty()} ${it.lastName.orEmpty()}".trim() })
        view.findViewById<View>(R.id.no_clients).visibility = if (clients.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Selecting the tab does nothing. The toolbar, the sync request and the list refresh happen on
     * reselection.
     */
    override fun onBottomNavTabSelected() = Unit

    override fun onBottomNavTabReselected() {
        val activity = activity as? AppCompatActivity ?: return
        // requireView throws if it is called before the view is created or after it is destroyed.
        activity.setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))
        activity.supportActionBar?.setTitle(R.string.clients)
        SyncCommander(activity).requestSync(SyncService.SyncType.COACH_CLIENTS_SYNC)
        showClients()
    }

    override fun onBottomNavTabDeselected() = Unit

    override fun animateIn(animation: Int) = Unit

    override fun animateOut(animation: Int) = Unit

    override fun setActionbarTitle(title: String?) = Unit
}
