/*
 * Empty type; the field watchers check that the presenter holds one before saving.
 */
package app.devsettings.marker;

public final class DevSettingsMarker {
}
