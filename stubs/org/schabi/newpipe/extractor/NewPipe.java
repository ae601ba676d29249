package org.schabi.newpipe.extractor;

/**
 * Stand-in for the video stream extractor library (not served by the registry): it keeps the
 * downloader the app registers and hands out services by name. Nothing here reaches the internet
 * by itself; every page is fetched through the app's own downloader.
 */
public final class NewPipe {

    private static org.schabi.newpipe.extractor.downloader.Downloader downloader;

    private NewPipe() {
    }

    public static void init(org.schabi.newpipe.extractor.downloader.Downloader d) {
        downloader = d;
    }

    public static org.schabi.newpipe.extractor.downloader.Downloader getDownloader() {
        return downloader;
    }

    /** The service of that name; fetching its pages needs a downloader set through init. */
    public static StreamingService getService(String serviceName) throws ExtractionException {
        if (downloader == null) {
            throw new ExtractionException("No downloader set");
        }
        return new StreamingService(serviceName);
    }
}
