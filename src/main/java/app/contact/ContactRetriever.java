package app.contact;

import java.io.Serializable;

/**
 * Reads contacts from the device's contacts.
 */
public class ContactRetriever {

    /** A contact picked from the device's contacts. */
    public static class ContactDetails implements Serializable {
    }
}
