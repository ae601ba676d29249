package velrato.android.common.structure.domain.api.clubsettings.jsonmodel;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * A club's app settings: its custom home's header (logo, background and its type, "color" or
 * "image") and its navigation items, the home tiles among them.
 */
@JsonObject
public class ClubAppSettingsJsonModel {
    @JsonField public long club_id;
    @JsonField public String home_screen_logo;
    @JsonField public String home_screen_background;
    @JsonField public String home_screen_background_type;
    @JsonField public List<NavigationItemJsonModel> navigation_items;
}
