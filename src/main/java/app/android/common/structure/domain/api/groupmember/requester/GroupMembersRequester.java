/*
 * Fetches one page of a group's members once the returned Single is subscribed. Each entry of the
 * body's "result" array becomes a UserCompact, kept in the order the server sent.
 */
package app.android.common.structure.domain.api.groupmember.requester;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.data.api.requester.ApiRequester;
import app.android.common.structure.data.api.response.ApiResponse;
import app.android.common.structure.domain.model.usercompact.UserCompact;
import app.api.request.ApiRequest2;
import rx.Single;
import rx.functions.Func1;

/**
 * Asks the API for a page of a group's members ({"result":[{user_id, user_displayname, user_avatar}...]}).
 */
public class GroupMembersRequester extends ApiRequester {

    public Single<List<UserCompact>> members(int groupId, int page, int pageSize) {
        return executeApiRequest(new GroupMembersRequestGet(groupId, page, pageSize)).map(new Func1<ApiResponse, List<UserCompact>>() {
            @Override
            public List<UserCompact> call(ApiResponse apiResponse) {
                try {
                    List<UserCompact> members = new ArrayList<>();
                    // A body that is not a JSON object fails the Single. A missing "result" array
                    // gives an empty list. Each entry needs an int user_id, or the whole page
                    // fails with an IllegalStateException. A missing display name or avatar
                    // becomes an empty string.
                    JSONArray result = new JSONObject(apiResponse.body).optJSONArray("result");
                    for (int i = 0; result != null && i < result.length(); i++) {
                        JSONObject member = result.getJSONObject(i);
                        members.add(new UserCompact(member.getInt("user_id"), member.optString("user_displayname"), member.optString("user_avatar")));
                    }
                    return members;
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** GET group/{id}/members: one page of the group's members. */
    public static final class GroupMembersRequestGet extends ApiRequest2 {
        public final int groupId;
        public final int page;
        public final int pageSize;

        public GroupMembersRequestGet(int groupId, int page, int pageSize) {
            this.groupId = groupId;
            this.page = page;
            this.pageSize = pageSize;
        }

        @Override
        public String getPath() {
            // For example, group 7, page 1 and 25 per page give
            // group/7/members?page=1&max_results=25.
            return "group/" + groupId + "/members?page=" + page + "&max_results=" + pageSize;
        }
    }
}
