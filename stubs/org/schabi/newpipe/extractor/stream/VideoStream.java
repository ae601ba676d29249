package org.schabi.newpipe.extractor.stream;

/** Stand-in (see NewPipe): one playable stream of a video, e.g. resolution "720p". */
public class VideoStream {

    public final String url;
    public final String resolution;

    public VideoStream(String url, String resolution) {
        this.url = url;
        this.resolution = resolution;
    }
}
