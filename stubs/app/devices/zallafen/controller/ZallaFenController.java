package app.devices.zallafen.controller;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a fitness band's Bluetooth connection (a device, which can't be had here): it keeps
 * the address it is to reach and whether a connection was asked for; the band at an address shows
 * the reminder handed to it until it is taken away.
 */
public class ZallaFenController {

    private static final Map<String, String> REMINDERS = new HashMap<>();

    public String address;
    public boolean connecting;

    public void setAddress(String address) {
        this.address = address;
    }

    public void connect() {
        connecting = address != null;
    }

    public void showReminder(String type, String text) {
        if (connecting) {
            REMINDERS.put(address, type + ": " + text);
        }
    }

    public void cancelReminder() {
        if (connecting) {
            REMINDERS.remove(address);
        }
    }

    /** The reminder the band at the address shows, or null. */
    public static String reminderAt(String address) {
        return REMINDERS.get(address);
    }
}
