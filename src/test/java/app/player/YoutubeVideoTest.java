/*
 * Opens the video screen against a local HTTP server and checks that a stream URL taken from the
 * watch page reaches the VideoView. The server answers /watch, two system properties point both
 * base URLs at it, and the test polls the main looper until the player has a video URI.
 */
package app.player;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.youtube.YoutubeVideoActivity;

@RunWith(RobolectricTestRunner.class)
public class YoutubeVideoTest {

    /**
     * Created in the test and stopped in tearDown, which also clears both URL properties.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty("app.url.youtube.com");
        System.clearProperty("app.url.img.youtube.com");
        server.stop(0);
    }

    @Test
    public void theVideoPageStreamIsPreparedInThePlayer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the URL properties.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/watch", exchange -> {
            String page = "{\"url\":\"https://video.test/abc-144.mp4\",\"qualityLabel\":\"144p\"},"
                    + "{\"url\":\"https://video.test/abc-720.mp4\",\"qualityLabel\":\"720p\"}";
            // Only the query v=abc gets the two stream entries; any other request gets an empty
            // 200 response, so a wrong video id leaves the player without a URI.
            byte[] body = exchange.getRequestURI().getQuery().equals("v=abc") ? page.getBytes(StandardCharsets.UTF_8) : new byte[0];
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty("app.url.youtube.com", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        System.setProperty("app.url.img.youtube.com", "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        // The id "abc" travels in the extra_achievement_id extra and matches the query the server
        // answers.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubeVideoActivity.class).putExtra("extra_achievement_id", "abc");
        YoutubeVideoActivity screen = Robolectric.buildActivity(YoutubeVideoActivity.class, intent).setup().get();
        VideoView video = screen.findViewById(R.id.video_view);
        // Polls up to 100 times at 50 ms, about 5 s, draining the main looper each round until a
        // URI is set.
        for (int i = 0; i < 100 && Shadows.shadowOf(video).getVideoURIString() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Of the 144p and 720p entries, the 720p URL is the one expected, and the loader is gone
        // once it is set.
        assertEquals("https://video.test/abc-720.mp4", Shadows.shadowOf(video).getVideoURIString());
        assertEquals(View.GONE, screen.findViewById(R.id.loader).getVisibility());
    }
}
