package velrato.android.virtuagym.structure.presentation.screen.group.overview.presenter

import app.group.overview.presenter.GroupOverviewPresenter
import rx.functions.Action1

/** After a sync the joined groups are read again from the device. */
class SyncFinishedSubscriber(val presenter: GroupOverviewPresenter) : Action1<Any> {

    override fun call(event: Any?) {
        presenter.refreshJoinedGroupsFromLocal()
    }
}
