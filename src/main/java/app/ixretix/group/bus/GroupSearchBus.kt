/*
 * Shares one PublishSubject of GroupListItem clicks across all instances; subscribers receive only
 * later emissions.
 */
package app.ixretix.group.bus

import app.common.data.RxBus
import rx.subjects.PublishSubject
import app.groupsearch.model.GroupListItem

class GroupSearchBus : RxBus() {
    companion object {
        @JvmField
        val clickSubject: PublishSubject<GroupListItem> = PublishSubject.create()
    }
}
