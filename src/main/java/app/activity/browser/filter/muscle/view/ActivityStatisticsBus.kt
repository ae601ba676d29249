/*
 * Holds two shared PublishSubjects for graph clicks and list item clicks; subscribers get only
 * events emitted after they subscribe.
 */
package app.activity.browser.filter.muscle.view

import app.common.data.RxBus
import rx.subjects.PublishSubject

class ActivityStatisticsBus : RxBus() {
    companion object {
        val graphItemSubject = PublishSubject.create<GraphViewHolder.GraphItemClicked>()
        val listItemSubject = PublishSubject.create<StatisticsViewHolder.ItemClickEvent>()
    }
}
