/*
 * Resolves a YouTube video id into playable stream URIs through the NewPipe extractor, as an
 * RxJava Single source. On subscription, UrlFetcher installs an OkHttp-backed Downloader, fetches
 * stream info for the watch URL, and reports errors or stream URLs to the subscriber it stored.
 * onError relies on that stored subscriber, so call must have run first.
 */
package app.youtube.stream

import android.content.Context
import android.net.Uri
import app.ui.view.provideDataComponent
import android.util.Log
import rx.Single
import rx.SingleSubscriber
import org.schabi.newpipe.extractor.NewPipe
import org.schabi.newpipe.extractor.downloader.Downloader
import org.schabi.newpipe.extractor.downloader.Request
import org.schabi.newpipe.extractor.downloader.Response
import org.schabi.newpipe.extractor.stream.StreamInfo
import java.util.Locale
import java.util.TreeMap

class YoutubeStreamLoader {
    lateinit var context: Context

    /**
     * One instance serves one video id. All network work runs synchronously inside call, blocking
     * whichever thread subscribes.
     */
    class UrlFetcher(private val videoId:String) : Single.OnSubscribe<Uri> {
        lateinit var subscriber:SingleSubscriber<in Uri>
        inner class HttpDownloader : Downloader() {
            override fun execute(request: Request): Response {
                val client = provideDataComponent().httpClient()
                val builder = okhttp3.Request.Builder()
                // Only requests with a payload get a body, created without a media type.
                val body = if (request.dataToSend() != null) okhttp3.RequestBody.create(null, request.dataToSend()) else null
                // execute blocks until the full response headers arrive.
                val response = client.newCall(builder.url(request.url()).method(request.httpMethod(), body).build()).execute()
                val headers = response.headers()
                // Header names are lower-cased and grouped case-insensitively, each keeping all of its values
                val headerMap = TreeMap<String, MutableList<String>>(String.CASE_INSENSITIVE_ORDER)
                for (index in 0 until headers.size()) {
                    val name = headers.name(index).toLowerCase(Locale.US)
                    headerMap.getOrPut(name) { ArrayList(2) }.add(headers.value(index))
                }
                // Reads the whole body into memory as a string; the !! throws if OkHttp returns no
                // body.
                return Response(response.code(), response.message(), headerMap, response.body()!!.string())
            }

        }
        fun onError(error: Throwable) {
            Log.e("YoutubeStreamLoader", "Youtube video isn't retrievable for : $videoId" )
            subscriber.onError(error)
        }
        override fun call(subscriber: SingleSubscriber<in Uri>?) {
                // Stored in a field so that onError, which is called from inside the loop below,
                // can reach the same subscriber.
                this.subscriber = subscriber as SingleSubscriber<in Uri>
                // NewPipe keeps one global downloader, and each subscription replaces it with a
                // fresh HttpDownloader.
                NewPipe.init(HttpDownloader())
                try {
                    val ytService = NewPipe.getService("YouTube")
                    val streamInfo = StreamInfo.getInfo(ytService, "https://youtube.com/watch?v=" + videoId)
                    // Without any stream, each error the extractor reports goes to onError;
                    // otherwise it is logged, and matching streams are still emitted afterwards.
                    for (error in streamInfo.errors) {
                        if (streamInfo.videoStreams.isEmpty()) {
                            onError(error)
                        } else {
                            Log.e("YoutubeStreamLoader", "Extractor error for : $videoId", error)
                        }
                    }
                    for (stream in streamInfo.videoStreams) {
                        if(stream.resolution.contains("480p")
                                || stream.resolution.contains("720p")
                                || stream.resolution.contains("1080p")
                                || stream.resolution.contains("360p")
                                )
                        // Runs once for each stream whose resolution contains one of the four
                        // labels, in extractor order. If there are no extractor errors and no
                        // stream matches, the subscriber receives nothing at all.
                        this.subscriber.onSuccess(Uri.parse(stream.url))
                    }
                } catch (e: Exception) {
                    // Any exception thrown while looking up the service, fetching the info or
                    // walking the streams reaches the subscriber through onError.
                    onError(e)
                }
        }
    }
}
