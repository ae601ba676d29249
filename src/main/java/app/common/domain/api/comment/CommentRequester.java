/*
 * Calls a stream item's comment endpoints through the ApiRequester. Every call is a CommentRequest
 * holding a method, a path and an optional JSON body. pathOf turns a section type and item id into
 * the item's comment path, which commentCount and likeStreamItem cut back to the item itself. Read
 * calls map the response body's JSON into comments or a count, and write calls hand back the raw
 * response.
 */
package app.common.domain.api.comment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.data.api.requester.ApiRequester;
import app.android.common.structure.data.api.response.ApiResponse;
import app.api.request.ApiRequest;
import app.streamitem.detail.model.StreamItemDetailCommentItem;
import app.widget.stream.model.section.SectionType;
import rx.Single;
import rx.functions.Func1;

/**
 * Asks the API for a stream item's comments ({"result":[{comment_id, user_displayname, user_avatar,
 * user_id, comment, timestamp, nr_likes, user_liked, posted_by_employee}...]}), sends a comment on a message
 * or a social update, and likes or unlikes a comment.
 */
public class CommentRequester extends ApiRequester {

    public Single<List<StreamItemDetailCommentItem>> comments(SectionType sectionType, int streamItemId) {
        return executeApiRequest(new CommentRequest("GET", pathOf(sectionType, streamItemId), null)).map(new Func1<ApiResponse, List<StreamItemDetailCommentItem>>() {
            @Override
            public List<StreamItemDetailCommentItem> call(ApiResponse apiResponse) {
                try {
                    List<StreamItemDetailCommentItem> comments = new ArrayList<>();
                    // optJSONArray gives null when result is missing or isn't an array, and the
                    // loop condition checks for that, so such a body yields an empty list.
                    JSONArray result = new JSONObject(apiResponse.body).optJSONArray("result");
                    for (int i = 0; result != null && i < result.length(); i++) {
                        JSONObject comment = result.getJSONObject(i);
                        // comment_id is read strictly, so one comment without it fails the whole
                        // list; the other fields fall back to defaults, and user_liked counts as
                        // liked only when it is 1.
                        comments.add(new StreamItemDetailCommentItem(comment.getInt("comment_id"), comment.optInt("user_id"), comment.optString("user_displayname"),
                                comment.optString("user_avatar"), comment.optLong("timestamp"), comment.optBoolean("posted_by_employee"),
                                comment.optString("comment"), comment.optInt("user_liked") == 1, comment.optInt("nr_likes")));
                    }
                    return comments;
                } catch (JSONException e) {
                    // JSON errors are rethrown unchecked, so the Single ends in an error rather
                    // than emitting a partial list.
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** The stream item's own number of comments. */
    public Single<Integer> commentCount(SectionType sectionType, int streamItemId) {
        // Drops the trailing "/comment": "message/12/comment" becomes "message/12", whose result
        // object holds nr_comments (0 when absent).
        String path = pathOf(sectionType, streamItemId);
        return executeApiRequest(new CommentRequest("GET", path.substring(0, path.lastIndexOf('/')), null)).map(new Func1<ApiResponse, Integer>() {
            @Override
            public Integer call(ApiResponse apiResponse) {
                try {
                    return new JSONObject(apiResponse.body).getJSONObject("result").optInt("nr_comments");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    public Single<ApiResponse> postMessageComment(int messageId, String comment) {
        return postComment(SectionType.MESSAGE, messageId, comment);
    }

    public Single<ApiResponse> postSocialUpdateComment(int socialUpdateId, String comment) {
        return postComment(SectionType.SOCIAL_UPDATE, socialUpdateId, comment);
    }

    /**
     * Sends {"comment": text} as the body; a JSON failure comes back as an error Single instead of
     * a thrown exception.
     */
    private Single<ApiResponse> postComment(SectionType sectionType, int streamItemId, String comment) {
        try {
            String body = new JSONObject().put("comment", comment).toString();
            return executeApiRequest(new CommentRequest("POST", pathOf(sectionType, streamItemId), body));
        } catch (JSONException e) {
            return Single.error(e);
        }
    }

    public Single<ApiResponse> likeComment(int commentId) {
        // PUT adds the like and DELETE removes it, both on the same comment/<id>/like path.
        return executeApiRequest(new CommentRequest("PUT", "comment/" + commentId + "/like", null));
    }

    public Single<ApiResponse> unlikeComment(int commentId) {
        return executeApiRequest(new CommentRequest("DELETE", "comment/" + commentId + "/like", null));
    }

    /** Likes or unlikes a message or social update. */
    public Single<ApiResponse> likeStreamItem(SectionType sectionType, int streamItemId, boolean like) {
        String path = pathOf(sectionType, streamItemId);
        // Uses the same trimming as commentCount plus "/like": liking social update 7 sends PUT
        // socialupdate/7/like, and unliking sends DELETE.
        return executeApiRequest(new CommentRequest(like ? "PUT" : "DELETE", path.substring(0, path.lastIndexOf('/')) + "/like", null));
    }

    private static String pathOf(SectionType sectionType, int streamItemId) {
        // Any section type other than MESSAGE maps to socialupdate; a message with id 12 gives
        // message/12/comment.
        return (sectionType == SectionType.MESSAGE ? "message/" : "socialupdate/") + streamItemId + "/comment";
    }

    /** A comment call: its method, path and JSON body (null for none). */
    public static final class CommentRequest extends ApiRequest {
        public final String method;
        public final String path;
        public final String body;

        public CommentRequest(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public String getMethod() {
            return method;
        }

        @Override
        public String getBody() {
            return body;
        }
    }
}
