package org.schabi.newpipe.extractor.downloader;

/** Stand-in (see NewPipe): one HTTP request of the extractor. */
public class Request {

    private final String httpMethod;
    private final String url;
    private final byte[] dataToSend;

    public Request(String httpMethod, String url, byte[] dataToSend) {
        this.httpMethod = httpMethod;
        this.url = url;
        this.dataToSend = dataToSend;
    }

    public String httpMethod() {
        return httpMethod;
    }

    public String url() {
        return url;
    }

    /** The body to send, or null for a request without one. */
    public byte[] dataToSend() {
        return dataToSend;
    }
}
