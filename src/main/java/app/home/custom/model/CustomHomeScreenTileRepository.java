/*
 * Fetches a club's app settings and picks the home screen tiles from them. retrieve always emits a
 * settings object: an empty model stands in when the response has none. tiles keeps only visible,
 * undeleted navigation items and sorts them by their home order. A caller passes the emitted
 * settings to tiles.
 */
package app.home.custom.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.android.common.structure.data.api.ApiClient;
import app.android.common.structure.data.api.requester.ApiRequester;
import app.api.request.ApiRequest2;
import response.parse.BaseResponseParser;
import rx.Single;
import velrato.android.common.structure.domain.api.clubsettings.jsonmodel.ClubAppSettingsJsonModel;
import velrato.android.common.structure.domain.api.clubsettings.jsonmodel.NavigationItemJsonModel;
import velrato.android.common.structure.domain.api.clubsettings.response.ClubAppSettingsApiResponse;

/**
 * The club's app settings (GET v1/club/{id}/appsettings): the custom home's header and its tiles,
 * the navigation items shown on the home screen in their home order.
 */
public class CustomHomeScreenTileRepository extends ApiRequester {

    public CustomHomeScreenTileRepository() {
        mApiClient = new ApiClient();
    }

    /** The club's settings; a club that has none gets empty settings. */
    public Single<ClubAppSettingsJsonModel> retrieve(long clubId) {
        // The parser returns a list, and only its first element is used.
        return executeApiRequest(new ClubAppSettingsRequestGet(clubId)).map(apiResponse -> {
            List<ClubAppSettingsJsonModel> settings = new BaseResponseParser<ClubAppSettingsApiResponse, ClubAppSettingsJsonModel>() {
                @Override
                public Class<ClubAppSettingsApiResponse> getApiResponseType() {
                    return ClubAppSettingsApiResponse.class;
                }
            }.parse(apiResponse);
            // An empty list or a null first element gives a new, empty settings object, so later
            // calls do not face null.
            return settings.isEmpty() || settings.get(0) == null ? new ClubAppSettingsJsonModel() : settings.get(0);
        });
    }

    public List<NavigationItemJsonModel> tiles(ClubAppSettingsJsonModel settings) {
        List<NavigationItemJsonModel> tiles = new ArrayList<>();
        // A null item list gives no tiles.
        if (settings.navigation_items != null) {
            for (NavigationItemJsonModel item : settings.navigation_items) {
                // An item must be non-null, shown on the home screen and not deleted. Any nonzero
                // deleted value drops it.
                if (item != null && item.home_screen_visible && item.deleted == 0) {
                    tiles.add(item);
                }
            }
        }
        // Tiles are sorted in ascending order. For example, orders 3, 1 and 2 become 1, 2, 3.
        // Collections.sort is stable, so tiles with equal orders keep the server's order.
        // Integer.compare avoids the overflow that subtracting two orders could cause.
        Collections.sort(tiles, (first, second) -> Integer.compare(first.home_screen_order, second.home_screen_order));
        return tiles;
    }

    public static final class ClubAppSettingsRequestGet extends ApiRequest2 {
        public final long clubId;

        public ClubAppSettingsRequestGet(long clubId) {
            this.clubId = clubId;
        }

        @Override
        public String getPath() {
            // The club id is the only variable part of the path.
            return "club/" + clubId + "/appsettings";
        }

        @Override
        public ApiVersion getVersion() {
            return ApiVersion.V1;
        }
    }
}
