package app.android.common.structure.domain.api.group.requester;

import android.net.Uri;

import java.util.List;

import app.android.common.structure.data.api.requester.ApiRequester;
import app.android.common.structure.data.api.response.ApiResponse;
import app.api.request.ApiRequest2;
import app.velrato.goal.model.GoalCursorMapper;
import app.velrato.goal.model.Group;
import response.parse.BaseResponseParser;
import rx.Single;
import rx.functions.Func1;
import velrato.android.common.structure.domain.api.group.jsonmodel.GroupJsonModel;
import velrato.android.common.structure.domain.api.group.response.GroupApiResponse;

/**
 * Asks the API for groups: a page of the groups whose name matches a query (all groups for none).
 */
public class GroupRequester extends ApiRequester {
    public GoalCursorMapper mapper = new GoalCursorMapper();

    public Single<List<Group>> search(String query, int page, int resultsPerPage) {
        return executeApiRequest(new GroupSearchRequestGet(query, page, resultsPerPage)).map(new Func1<ApiResponse, List<Group>>() {
            @Override
            public List<Group> call(ApiResponse apiResponse) {
                List<GroupJsonModel> jsonModels = new BaseResponseParser<GroupApiResponse, GroupJsonModel>() {
                    @Override
                    public Class<GroupApiResponse> getApiResponseType() {
                        return GroupApiResponse.class;
                    }
                }.parse(apiResponse);
                return mapper.fromJsonModels(jsonModels);
            }
        });
    }

    /** GET group: a page of groups, filtered by name when a query is given. */
    public static final class GroupSearchRequestGet extends ApiRequest2 {
        public final String query;
        public final int page;
        public final int resultsPerPage;

        public GroupSearchRequestGet(String query, int page, int resultsPerPage) {
            this.query = query;
            this.page = page;
            this.resultsPerPage = resultsPerPage;
        }

        @Override
        public String getPath() {
            String path = "group?page=" + page + "&max_results=" + resultsPerPage;
            if (query != null && !query.isEmpty()) {
                path += "&query=" + Uri.encode(query);
            }
            return path;
        }
    }
}
