package app.data.location;

/**
 * Bus of the location-settings prompts (geofencing) shown from the home screen. Minimal version: the home screen only holds it.
 */
public class LocationSettingsBus {
}
