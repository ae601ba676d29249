package app.android.fitness.structure.presentation.screen.notification.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.common.structure.domain.sync.SyveVioTracker
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.ActivityComponent
import app.android.fitness.structure.domain.data.notification.NotificationRepository
import app.android.fitness.structure.domain.data.notification.NotificationRequester
import app.android.fitness.structure.domain.model.notification.Notification
import app.android.fitness.structure.domain.model.notification.NotificationMapper
import app.android.fitness.structure.presentation.common.bottomnavigation.presenter.BottomNavigationPresenter
import app.android.fitness.structure.presentation.screen.notification.presenter.NotificationCenterPresenter
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity
import kotlinx.android.synthetic.main.fragment_notification_center.*

class NotificationCenterFragment : Fragment(), NotificationCenterPresenter.NotificationCenterView, BottomNavigationPresenter.BottomNavItemView {

    private lateinit var adapter: NotificationAdapter

    lateinit var presenter: NotificationCenterPresenter

    private lateinit var rootView: View
    // True only between onViewStarted and onViewStopped; isActive reports this flag.
    private var active: Boolean = false

    override fun isActive(): Boolean {
        return active
    }

    override fun onViewStarted() {
        updateToolbar()
        active = true
        // The presenter is only available once onCreate has run
        if (::presenter.isInitialized) {
            presenter.loadNotifications()
            presenter.onSelected()
            showUnreadAmount()
        }
    }

    override fun stopPresenter() {
        if (::presenter.isInitialized) {
            presenter.loadNotifications()
        }
    }

    override fun onViewStopped() {
        active = false
    }

    override fun scrollToTop() {
        list.scrollToPosition(0)
    }

    override fun setTitle(title: String) {

    }

    override fun onItemSelected(fromItem: Int) {}

    override fun onNotificationClicked(position: Int) {
        if (::presenter.isInitialized) {
            presenter.reload()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Wire the presenter and its dependencies by hand
        val component = ComponentProvider.getComponent(this) as ActivityComponent
        val notificationCenterPresenter = NotificationCenterPresenter()
        notificationCenterPresenter.navigator = component.navigatorProvider.get()
        val repository = NotificationRepository()
        repository.mapper = NotificationMapper()
        notificationCenterPresenter.repository = repository
        notificationCenterPresenter.requester = NotificationRequester()
        notificationCenterPresenter.analyticsInteractor = component.getAnalyticsInteractor()
        notificationCenterPresenter.syveVioTracker = SyveVioTracker()
        notificationCenterPresenter.userDetails = component.getUserDetails()
        presenter = notificationCenterPresenter

        // Created here rather than in onViewCreated, so the same adapter and its notifications are
        // reattached when the view is recreated.
        adapter = NotificationAdapter()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_notification_center, container, false)
        return rootView
    }

    override fun onPause() {
        super.onPause()
        // presenter is always set here because onCreate runs before onPause. Subscriptions are
        // cleared on every pause; onResume hands back through onViewResumed.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        presenter.onViewResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        swipe_refresh.setOnRefreshListener(RefreshListener(this))
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        updateToolbar()

        // The view is assigned before initialize so the presenter can call back into it. The
        // adapter is already attached to the list by then.
        presenter.view = this
        presenter.initialize()
    }

    override fun showNotifications(notifications: List<Notification>) {
        adapter.notifications = notifications
        adapter.notifyDataSetChanged()
        showUnreadAmount()
    }

    /** Home's tab for this page shows how many notifications were not seen yet. */
    private fun showUnreadAmount() {
        (activity as? HomeActivity)?.navigationPresenter?.showUnreadNotifications(presenter.notifications)
    }

    override fun stopRefreshing() {
        swipe_refresh.setRefreshing(false)
    }

    override fun setNoContentVisible(noContentVisible: Boolean) {
        // The synthetic lookup yields null when no layout is inflated, so this callback does
        // nothing then.
        if (no_content != null) {
            no_content.visibility = if (noContentVisible) View.VISIBLE else View.GONE
            no_content.setIconAndText(R.drawable.ic_no_notifications, R.string.no_notifications_yet)
        }
    }

    fun updateToolbar() {
        // activity is null while the fragment is detached; the toolbar is then left untouched.
        if (activity != null) {
            val activity = activity as AppCompatActivity
            activity.setSupportActionBar(toolbar)
            val actionBar = activity.supportActionBar
            actionBar?.setTitle(R.string.notification_center_title)
        }
    }
}
