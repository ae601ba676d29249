package app.activity.browser.filter.muscle.view

import app.data.RxBus

class ActivityStatisticsBus : RxBus() {
    /**
     * These subjects live in the companion, so all instances share them.
     */
    companion object {
        val graphItemSubject = n2.z.a.a<GraphItemViewHolder.GraphItemClicked>()
        val listItemSubject = n2.z.a.a<ListItemViewHolder.ListItemClicked>()
    }
}
