package app.deeplink;

/**
 * Starts the club's virtual cycling and joins its Wi-Fi; the deep link handler hands those links
 * to it.
 */
public interface NavigationManager {

    void openVirtualCycling();

    void openMerakiWifi();
}
