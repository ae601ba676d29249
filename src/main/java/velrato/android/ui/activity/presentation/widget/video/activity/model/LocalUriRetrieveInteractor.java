package velrato.android.ui.activity.presentation.widget.video.activity.model;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import app.exercise.loader.ExerciseViewModel;
import app.network.NetworkSettings;
import rx.Single;

/**
 * The address of an activity's video: the downloaded file when there is one, else its stream.
 */
public final class LocalUriRetrieveInteractor {
    public Context context;

    public Single<Uri> getLocalVideoUri(ExerciseViewModel activityInfo) {
        File file = new File(context.getFilesDir(), activityInfo.exerciseDetails.getVideoFileName());
        if (file.exists()) {
            return Single.just(Uri.fromFile(file));
        }
        return Single.just(Uri.parse(videoUrl(activityInfo.exerciseDetails.getVideoForGender())));
    }

    /** A video given as a path lies on the API's server. */
    public static String videoUrl(String video) {
        if (video.startsWith("http://") || video.startsWith("https://")) {
            return NetworkSettings.resolve(video);
        }
        return NetworkSettings.apiBaseUrl() + (video.startsWith("/") ? video.substring(1) : video);
    }
}
