package app.ixretix.group.bus

import app.data.RxBus
import app.groupsearch.model.GroupListItem

class GroupSearchBus : RxBus() {
    companion object {
        /**
         * Held in the companion, so every bus instance shares this one subject.
         */
        @JvmField
        val clickSubject: n2.z.a<GroupListItem> = n2.z.a.a()
    }
}
