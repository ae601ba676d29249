package velrato.android.common.structure.domain.api.coachprofile.response;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.coachprofile.jsonmodel.CoachProfileJsonModel;

/**
 * Answer of a coach profile list request (the coach finder): the profiles in "result".
 */
@JsonObject
public class CoachProfileApiResponse extends BaseApiResponse<CoachProfileJsonModel> {
    public ArrayList<CoachProfileJsonModel> result;

    @Override
    public List<CoachProfileJsonModel> getResults() {
        return result;
    }
}
