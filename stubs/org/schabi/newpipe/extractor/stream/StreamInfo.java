/*
 * Turns every flat JSON object in the fetched page that has both keys into a stream, whatever the
 * service; NewPipe runs that service's own extractor instead, and here the service only names
 * errors.
 */
package org.schabi.newpipe.extractor.stream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.schabi.newpipe.extractor.ExtractionException;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.downloader.Response;

/**
 * Stand-in (see NewPipe): fetches a video's page through the registered downloader and reads its
 * stream list, each stream a JSON object with "url" and "qualityLabel". Problems that still leave
 * a page to read are collected in errors.
 */
public class StreamInfo {

    private static final Pattern FORMAT = Pattern.compile("\\{[^{}]*\\}");
    private static final Pattern URL = Pattern.compile("\"url\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern QUALITY = Pattern.compile("\"qualityLabel\"\\s*:\\s*\"([^\"]*)\"");

    public final List<Throwable> errors = new ArrayList<>();
    public final List<VideoStream> videoStreams = new ArrayList<>();

    public static StreamInfo getInfo(StreamingService service, String url) throws IOException, ExtractionException {
        Response response = NewPipe.getDownloader().execute(new Request("GET", url, null));
        if (response.responseCode >= 400 || response.responseBody == null) {
            throw new ExtractionException(service.name + " answered " + response.responseCode + " for " + url);
        }
        StreamInfo info = new StreamInfo();
        Matcher format = FORMAT.matcher(response.responseBody);
        while (format.find()) {
            Matcher streamUrl = URL.matcher(format.group());
            Matcher quality = QUALITY.matcher(format.group());
            if (streamUrl.find() && quality.find()) {
                info.videoStreams.add(new VideoStream(streamUrl.group(1).replace("\\u0026", "&"), quality.group(1)));
            }
        }
        if (info.videoStreams.isEmpty()) {
            info.errors.add(new ExtractionException("No streams in the page of " + url));
        }
        return info;
    }
}
