package app.workout.list.bus

import app.ui.view.subscribeOnEvent
import app.workout.preview.item.WorkoutPreviewListItem
import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject

/**
 * Events of the workout browser: a workout tapped or created in one of its lists, the create
 * button, the search result list loaded or scrolled.
 */
class WorkoutBus {

    fun subscribeToWorkoutClicked(onClicked: (WorkoutPreviewListItem) -> Unit): Subscription {
        return sOnWorkoutClicked.subscribeOnEvent(Action1 { onClicked(it) })
    }

    fun subscribeToWorkoutCreated(onCreated: (Long) -> Unit): Subscription {
        return sOnWorkoutCreated.subscribeOnEvent(Action1 { onCreated(it) })
    }

    companion object {
        @JvmField val sOnWorkoutClicked = PublishSubject.create<WorkoutPreviewListItem>()
        @JvmField val sOnWorkoutCreated = PublishSubject.create<Long>()
        @JvmField val sOnCreateWorkoutClicked = PublishSubject.create<Unit>()
        @JvmField val sOnSearchResultWorkoutsLoaded = PublishSubject.create<Any?>()
        @JvmField val sOnWorkoutListScrolled = PublishSubject.create<Any?>()
    }
}
