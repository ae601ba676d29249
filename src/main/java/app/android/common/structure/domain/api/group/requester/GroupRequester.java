/*
 * Builds requests for the group endpoints and maps their answers. Search and single lookups go
 * through a response parser into GroupJsonModel lists, which the mapper turns into Group objects.
 * Messages are read straight from the body's "result" array. Join and leave pass on the raw
 * ApiResponse. Each method only builds a Single; the request runs on the API client when that
 * Single is subscribed.
 */
package app.android.common.structure.domain.api.group.requester;

import android.net.Uri;

import com.bluelinelabs.logansquare.LoganSquare;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.data.api.requester.ApiRequester;
import app.android.common.structure.data.api.response.ApiResponse;
import app.api.request.ApiRequest2;
import app.mapper.message.MessageMapper;
import app.mapper.message.MessageModel;
import app.velrato.goal.model.GoalCursorMapper;
import app.velrato.goal.model.Group;
import response.parse.BaseResponseParser;
import rx.Single;
import rx.functions.Func1;
import velrato.android.common.structure.domain.api.group.jsonmodel.GroupJsonModel;
import velrato.android.common.structure.domain.api.group.response.GroupApiResponse;
import velrato.android.common.structure.domain.api.group.response.GroupDetailApiResponse;
import velrato.android.common.structure.domain.api.message.jsonmodel.MessageJsonModel;

/**
 * Asks the API for groups: a page of the groups whose name matches a query (all groups for none),
 * one group with its messages, and joins or leaves one.
 */
public class GroupRequester extends ApiRequester {
    /**
     * Shared by search and getByRemoteId to turn GroupJsonModel lists into Group objects.
     */
    public GoalCursorMapper mapper = new GoalCursorMapper();

    public Single<List<Group>> search(String query, int page, int resultsPerPage) {
        return executeApiRequest(new GroupSearchRequestGet(query, page, resultsPerPage)).map(new Func1<ApiResponse, List<Group>>() {
            @Override
            public List<Group> call(ApiResponse apiResponse) {
                // This subclass only names GroupApiResponse as the type to read the answer as.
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

    public Single<Group> getByRemoteId(int groupId) {
        return executeApiRequest(new GroupRequestGet(groupId, "")).map(new Func1<ApiResponse, Group>() {
            @Override
            public Group call(ApiResponse apiResponse) {
                List<GroupJsonModel> jsonModels = new BaseResponseParser<GroupDetailApiResponse, GroupJsonModel>() {
                    @Override
                    public Class<GroupDetailApiResponse> getApiResponseType() {
                        return GroupDetailApiResponse.class;
                    }
                }.parse(apiResponse);
                // An empty answer makes the Single emit null rather than fail. When several groups
                // come back, only the first is kept.
                return jsonModels.isEmpty() ? null : (Group) mapper.fromJsonModels(jsonModels).get(0);
            }
        });
    }

    /** The group's newest messages, first page. */
    public Single<List<MessageModel>> messages(int groupId) {
        // This reuses the group GET with the part "/messages", so group 42 gives the path
        // group/42/messages.
        return executeApiRequest(new GroupRequestGet(groupId, "/messages")).map(new Func1<ApiResponse, List<MessageModel>>() {
            @Override
            public List<MessageModel> call(ApiResponse apiResponse) {
                try {
                    // A missing or non-array "result" gives an empty list. A body that is not a
                    // JSON object, or items LoganSquare cannot parse, fail the Single with an
                    // IllegalStateException that wraps the cause.
                    JSONArray result = new JSONObject(apiResponse.body).optJSONArray("result");
                    List<MessageJsonModel> jsonModels = result == null ? new ArrayList<MessageJsonModel>() : LoganSquare.parseList(result.toString(), MessageJsonModel.class);
                    return new MessageMapper().fromJsonModels(jsonModels);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /**
     * Join and leave share the path group/{id}/join and differ only in the method, PUT here and
     * DELETE in leave. Callers can check ApiResponse.isSuccessful for the envelope's status code.
     */
    public Single<ApiResponse> join(int groupId) {
        return executeApiRequest(new GroupMembershipRequest(groupId, "PUT"));
    }

    public Single<ApiResponse> leave(int groupId) {
        return executeApiRequest(new GroupMembershipRequest(groupId, "DELETE"));
    }

    /** GET group/{id}, or one of its parts (such as /messages). */
    public static final class GroupRequestGet extends ApiRequest2 {
        public final int groupId;
        public final String part;

        public GroupRequestGet(int groupId, String part) {
            this.groupId = groupId;
            this.part = part;
        }

        @Override
        public String getPath() {
            // The part is appended as it is, so it must start with "/" or be empty; an empty part
            // for group 42 gives group/42.
            return "group/" + groupId + part;
        }
    }

    /** PUT (join) or DELETE (leave) group/{id}/join. */
    public static final class GroupMembershipRequest extends ApiRequest2 {
        public final int groupId;
        public final String method;

        public GroupMembershipRequest(int groupId, String method) {
            this.groupId = groupId;
            this.method = method;
        }

        @Override
        public String getPath() {
            return "group/" + groupId + "/join";
        }

        @Override
        public String getMethod() {
            // This is whatever verb the constructor got: PUT from join, DELETE from leave.
            return method;
        }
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
            // For example, page 2, 20 per page and the query "run club" give
            // group?page=2&max_results=20&query=run%20club. A null or empty query leaves out the
            // query parameter.
            String path = "group?page=" + page + "&max_results=" + resultsPerPage;
            if (query != null && !query.isEmpty()) {
                path += "&query=" + Uri.encode(query);
            }
            return path;
        }
    }
}
