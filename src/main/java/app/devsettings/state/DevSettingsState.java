/*
 * Mutable holder grouping the developer settings marker, the current user details and the attached
 * view; every field starts null.
 */
package app.devsettings.state;

import velrato.android.common.structure.domain.UserDetails;
import app.devsettings.listener.DevSettingsView;
import app.devsettings.marker.DevSettingsMarker;

public final class DevSettingsState {
    public DevSettingsMarker marker;
    public UserDetails userDetails;
    public DevSettingsView view;
}
