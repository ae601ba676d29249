package org.schabi.newpipe.extractor.downloader;

import java.io.IOException;

/** Stand-in (see NewPipe): fetches one page for the extractor; the app supplies the HTTP client. */
public abstract class Downloader {

    public abstract Response execute(Request request) throws IOException;
}
