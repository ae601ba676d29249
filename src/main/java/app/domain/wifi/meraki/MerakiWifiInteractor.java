package app.domain.wifi.meraki;

import app.meraki.MerakiController;

/**
 * Joins the club Wi-Fi, as home holds it.
 */
public class MerakiWifiInteractor extends MerakiController {
}
