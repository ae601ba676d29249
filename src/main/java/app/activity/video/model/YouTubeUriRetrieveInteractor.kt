package app.activity.video.model

import android.net.Uri
import app.exercise.loader.ExerciseViewModel
import app.youtube.stream.YoutubeStreamLoader
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Finds the stream addresses of YouTube videos through the stream loader.
 */
class YouTubeUriRetrieveInteractor {
    lateinit var youTubeUriRetriever: YoutubeStreamLoader

    /** The stream of the activity's YouTube video, looked up off the main thread. */
    fun getYouTubeUri(activityInfo: ExerciseViewModel): Single<Uri> {
        return Single.create(YoutubeStreamLoader.UrlFetcher(activityInfo.exerciseDetails.youtubeIdForGender))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
