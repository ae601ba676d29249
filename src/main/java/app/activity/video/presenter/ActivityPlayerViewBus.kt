package app.activity.video.presenter

import app.common.data.RxBus
import app.exercise.loader.ExerciseViewModel
import rx.subjects.PublishSubject
import rx.Subscription
import rx.functions.Action1

/**
 * Bus for the playback events of the activity player.
 */
class ActivityPlayerViewBus: RxBus() {


        /**
         * Subscribers receive each ExerciseViewModel emitted on the shared started-playing
         * subject; keep the returned Subscription to unsubscribe later.
         */
        fun subscribeStartedPlaying(action: Action1<ExerciseViewModel>): Subscription {
            return subscribe(sStartedPlaying, action)
        }

        /**
         * Accepts an Action1 of any type because the paused subject carries Void and delivers no
         * usable value.
         */
        fun subscribePausedPlaying(action: Action1<*>): Subscription {
            return subscribe(sPausedPlaying, action)
        }



    /**
     * These subjects live in the companion object, so every ActivityPlayerViewBus instance shares
     * them.
     */
    companion object {

            private val sStartedPlaying = PublishSubject.create<ExerciseViewModel>()
            val sPausedPlaying = PublishSubject.create<Void>()
            /**
             * skipActivitySubject below is this same instance, so emitting under either name
             * reaches subscribers of both.
             */
            @JvmField val sRequestSkipPlaylistItem = PublishSubject.create<Void>()
            /** The cardio panel's name for the same skip request. */
            @JvmField val skipActivitySubject: PublishSubject<Void> = sRequestSkipPlaylistItem

    }
}
