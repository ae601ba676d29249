package app.domain.wifi.meraki;

/**
 * Joins the club Wi-Fi. Minimal version: the home screen only holds it.
 */
public class MerakiWifiInteractor {
}
