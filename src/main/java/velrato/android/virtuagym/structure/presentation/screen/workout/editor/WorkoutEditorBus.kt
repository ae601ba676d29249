package velrato.android.virtuagym.structure.presentation.screen.workout.editor

import app.ui.view.subscribeOnEvent
import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject
import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.WorkoutEditorDayListItem

/**
 * Events of the workout editor's day tabs: a day tapped, the "add day" tab tapped.
 */
class WorkoutEditorBus {

    fun <T> subscribe(observable: PublishSubject<T>, onEvent: (T) -> Unit): Subscription {
        return observable.subscribeOnEvent(Action1 { onEvent(it) })
    }

    companion object {
        @JvmField val dayItemClickedObservable = PublishSubject.create<WorkoutEditorDayListItem>()
        @JvmField val addDayItemClickedObservable = PublishSubject.create<Unit>()
    }
}
