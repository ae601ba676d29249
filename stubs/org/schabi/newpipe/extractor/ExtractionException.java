package org.schabi.newpipe.extractor;

/** Stand-in (see NewPipe): a page could not be fetched or read. */
public class ExtractionException extends Exception {

    public ExtractionException(String message) {
        super(message);
    }
}
