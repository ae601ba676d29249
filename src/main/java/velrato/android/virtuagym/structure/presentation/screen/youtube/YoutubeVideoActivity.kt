/*
 * Shows a full-screen YouTube player screen. On create it sets up dependencies and a fullscreen
 * window. If the network is connected, it loads a thumbnail for the video code taken from the
 * intent and starts an Rx Single that fetches the stream URI off the main thread. The result or
 * error goes to the video view's presenter through UriRetrievedAction and ErrorAction. Without a
 * connection only a short toast appears, and finishing plays a slide-out-right transition.
 */
package velrato.android.virtuagym.structure.presentation.screen.youtube

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.resources.view.ids.ResourceIds
import app.activity.cardio.data.ComponentProvider
import app.ui.view.show
import app.ui.view.applySchedulers as applySubscribeDefaults
import velrato.android.ui.activity.presentation.widget.video.youtube.view.YoutubeVideoView
import velrato.android.virtuagym.pro.zonazero.R
import app.ui.ViewIds
import velrato.android.common.structure.data.network.NetworkDetector
import velrato.android.common.structure.presentation.base.BaseActivity
import app.youtube.stream.YoutubeStreamLoader.UrlFetcher as YouTubeUriOnSubscribe
import youtube.video.presenter.ErrorAction
import youtube.video.presenter.UriRetrievedAction
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class YoutubeVideoActivity : BaseActivity() {

    @Inject lateinit var networkDetector: NetworkDetector

    override fun finish() {
        super.finish()
        // Called right after super.finish so this transition replaces the default exit animation.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (ComponentProvider.getComponent(this) as AppComponent).apply {
            // The detector is assigned straight from the component before inject runs, so the
            // field is set before the connectivity check below.
            networkDetector = this.provideNetworkDetector()
            inject(this@YoutubeVideoActivity)
        }

        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_youtube_player)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.black)

        if (networkDetector.isConnected()) {
            val videoView = findViewById<YoutubeVideoView>(ViewIds.video)
            val bundle = intent
            val youtubeVideoCode = bundle.getStringExtra("extra_achievement_id") ?: ""
            val thumbnailUrl = "$IMAGE_URL_PREFIX$youtubeVideoCode/0.jpg"
            videoView.imageLoader.load(thumbnailUrl).into(videoView.findViewById<ImageView>(ResourceIds.thumbnail))
            videoView.findViewById<ImageView>(ResourceIds.thumbnail).show()
            val presenter = videoView.presenter
            presenter.autoPlay = true
            val uriRetrieveInteractor = presenter.youTubeUriRetrieveInteractor
            // Fails early when the retriever has not been injected.
            uriRetrieveInteractor.youTubeUriRetriever
            // The fetch runs on an IO thread. Its result is held for 75 ms and then delivered on
            // the main thread, where the presenter's actions run.
            val single = Single.create(YouTubeUriOnSubscribe(youtubeVideoCode))
                .delay(75, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val subscription = single.applySubscribeDefaults()
                .subscribe(UriRetrievedAction(presenter), ErrorAction(presenter))
            // Storing the subscription in the presenter ties its lifetime to the presenter's
            // subscription set rather than to this activity.
            presenter.subscriptions.add(subscription)
        } else {
            Toast.makeText(this, R.string.error_no_network_connection, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private val IMAGE_URL_PREFIX = "http://img.youtube.com/vi/"
    }
}
