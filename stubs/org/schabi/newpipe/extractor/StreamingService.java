package org.schabi.newpipe.extractor;

/** Stand-in (see NewPipe): a video service known by its name. */
public class StreamingService {

    public final String name;

    public StreamingService(String name) {
        this.name = name;
    }
}
