/*
 * Holds one answer as public fields, where NewPipe's Response offers them through methods.
 */
package org.schabi.newpipe.extractor.downloader;

import java.util.List;
import java.util.Map;

/** Stand-in (see NewPipe): the answer to one request. */
public class Response {

    public final int responseCode;
    public final String responseMessage;
    public final Map<String, List<String>> responseHeaders;
    public final String responseBody;

    public Response(int responseCode, String responseMessage, Map<String, List<String>> responseHeaders, String responseBody) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.responseHeaders = responseHeaders;
        this.responseBody = responseBody;
    }
}
