/*
 * Downloads an activity's video into the app's files directory, under the definition's video file
 * name, and emits the stored File. Nothing is fetched until the Single is subscribed. The request
 * runs on the io scheduler and the result or error arrives on the main thread. With no network the
 * Single fails at once with an IOException, without a request.
 */
package velrato.android.ui.activity.presentation.widget.video.activity.model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.activitydefinition.model.ActivityDefinition;
import app.android.common.structure.injection.component.DataComponent;
import okhttp3.Request;
import okhttp3.Response;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import velrato.android.common.structure.data.network.NetworkDetector;

/**
 * Downloads an activity's video into the app's files, where LocalUriRetrieveInteractor finds it.
 */
public final class LocalVideoDownloadInteractor {
    public NetworkDetector networkDetector;

    public Single<File> getVideoDownloader(ActivityDefinition exerciseDetails) {
        if (!networkDetector.isConnected()) {
            return Single.error(new IOException("No network connection"));
        }
        // The target file and the URL are fixed when the Single is built, not when it runs.
        // videoUrl passes a full http(s) address to NetworkSettings.resolve and otherwise prefixes
        // the path with the API base URL.
        File file = new File(networkDetector.context.getFilesDir(), exerciseDetails.getVideoFileName());
        String url = LocalUriRetrieveInteractor.videoUrl(exerciseDetails.getVideoForGender());
        return Single.fromCallable(() -> {
            Request request = new Request.Builder().url(url).build();
            try (Response response = DataComponent.getCurrent().httpClient().newCall(request).execute()) {
                // Any non-2xx answer fails the Single with its status code, for example "Video
                // download answered 404".
                if (!response.isSuccessful()) {
                    throw new IOException("Video download answered " + response.code());
                }
                // The body goes first to a sibling ".part" file and is then renamed into place.
                // LocalUriRetrieveInteractor only checks that the target exists, so it never picks
                // up a half-written video. bytes() holds the whole body in memory before it is
                // written.
                File part = new File(file.getPath() + ".part");
                try (OutputStream out = new FileOutputStream(part)) {
                    out.write(response.body().bytes());
                }
                // renameTo reports failure by returning false rather than throwing, so the false
                // result is turned into an IOException here.
                if (!part.renameTo(file)) {
                    throw new IOException("Can't store " + file);
                }
                return file;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
