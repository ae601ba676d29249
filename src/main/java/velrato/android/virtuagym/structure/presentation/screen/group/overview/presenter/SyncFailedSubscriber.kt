package velrato.android.virtuagym.structure.presentation.screen.group.overview.presenter

import app.group.overview.presenter.GroupOverviewPresenter
import app.group.overview.presenter.NetworkErrorSubscriber
import rx.functions.Action1

/** A failed sync ends the pull to refresh and shows the no-network state. */
class SyncFailedSubscriber(val presenter: GroupOverviewPresenter) : Action1<Any> {

    override fun call(event: Any?) {
        GroupOverviewPresenter.getView(presenter).hideSwipeToRefresh()
        NetworkErrorSubscriber<Any>(presenter).call(event)
    }
}
