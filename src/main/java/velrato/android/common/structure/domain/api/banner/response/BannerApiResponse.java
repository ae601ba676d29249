/*
 * Holds a list of banners in result and hands that same list to callers through getResults, which
 * returns null while result is unset.
 */
package velrato.android.common.structure.domain.api.banner.response;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.banner.jsonmodel.BannerJsonModel;

/**
 * Answer of a club's banner request: the banners in "result".
 */
@JsonObject
public class BannerApiResponse extends BaseApiResponse<BannerJsonModel> {
    public List<BannerJsonModel> result;

    @Override
    public List<BannerJsonModel> getResults() {
        return result;
    }
}
