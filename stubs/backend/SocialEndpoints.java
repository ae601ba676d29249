package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the community part of the app's backend API (which can't be had here), registered
 * on a {@link BackendServer}: groups and challenges live in memory.
 *
 * Routes:
 * - GET v0/group?page=&max_results=[&query=]: {"result":[group...]}, the groups whose name holds the
 *   query (case-insensitive), one page of them; each group {group_id, name, descr, language,
 *   joinable, allowed_to_comment (1/0), allowed_to_post, nr_members, joined, pending_invitation,
 *   club_id, avatar, header_image}.
 * - GET v0/group/{id}/members?page=&max_results=: {"result":[{user_id, user_displayname, user_avatar,
 *   is_online}...]}, one page of the group's members.
 * - GET v0/group/{id}: {"result":group}; PUT / DELETE v0/group/{id}/join: the user joins / leaves it
 *   (its joined flag and member count change).
 * - GET v0/group/{id}/messages: {"result":[{message_id, user_id, user_displayname, user_avatar,
 *   message, timestamp, nr_likes, nr_comments, user_liked}...]}, the group's messages, newest first.
 * - GET v0/message/{id}: {"result":message}. GET / POST v0/{message|socialupdate}/{id}/comment: the
 *   item's comments {comment_id, user_id, user_displayname, user_avatar, comment, timestamp, nr_likes,
 *   user_liked}, oldest first / a new one from {"comment"} by the caller; PUT / DELETE v0/comment/{id}/like and
 *   v0/{message|socialupdate}/{id}/like: the user likes / unlikes a comment or the item (once).
 * - GET v0/user/{id}/socialupdate?page=&max_results=: {"result":[{socialupdate_id, user_id, user_displayname,
 *   message, timestamp, user_liked, nr_likes}...]}, one page of the posts on the user's wall, newest first.
 * - GET v0/challenge?query=&page=&club_id=&user_id=&max_results=: {"result":[challenge...]}, one page
 *   of the challenges whose name holds the query; each {challenge_id, name, joined} (joined by that
 *   user).
 * - GET v0/challenge/joined?user_id=[&club_id=]: {"result":[challenge...]}, the challenges the user
 *   has joined.
 * - GET v0/challenge/{id}?user_id=: {"result":challenge} with its description, image, end (seconds)
 *   and joined; PUT / DELETE v0/challenge/{id}/join?user_id=: the user joins / leaves it (joining
 *   an ended challenge is refused with 400).
 * - GET v0/challenge/{id}/ranking?filter=: {statuscode, statusmessage, result_count, timestamp,
 *   result:[{user_displayname, user_id, user_avatar, unit, in_progress, dif_since_start, ranking}]},
 *   the members of the challenge by their progress, most first.
 */
public final class SocialEndpoints {

    private final List<JSONObject> groups = new ArrayList<>();
    private int nextGroupId = 1;
    private final Map<Integer, List<JSONObject>> groupMembers = new HashMap<>();
    private final Map<Integer, List<JSONObject>> groupMessages = new HashMap<>();
    private final Map<Integer, List<JSONObject>> userMessages = new HashMap<>();
    private final Map<String, String> images = new HashMap<>();
    private int nextMessageId = 1;
    private final Map<String, List<JSONObject>> comments = new HashMap<>();
    private int nextCommentId = 1;
    private final List<JSONObject> challenges = new ArrayList<>();
    private final Map<Long, java.util.Set<Long>> challengeMembers = new HashMap<>();
    private long nextChallengeId = 1;
    private final Map<Long, List<JSONObject>> challengeProgress = new HashMap<>();

    private final BackendServer server;

    private SocialEndpoints(BackendServer server) {
        this.server = server;
    }

    public static SocialEndpoints register(BackendServer server) {
        SocialEndpoints endpoints = new SocialEndpoints(server);
        server.route("GET", "v0/group", endpoints::searchGroups);
        server.route("GET", "v0/group/\\d+/members", endpoints::members);
        server.route("GET", "v0/group/\\d+", endpoints::group);
        server.route("GET", "v0/group/\\d+/messages", endpoints::messages);
        server.route("PUT", "v0/group/\\d+/join", endpoints::groupMembership);
        server.route("PUT", "v0/(group|user)/\\d+/message", endpoints::postMessage);
        server.route("PUT", "v0/image", endpoints::uploadImage);
        server.route("GET", "v0/message/\\d+", endpoints::message);
        server.route("GET", "v0/user/\\d+/socialupdate", endpoints::socialUpdates);
        server.route("GET", "v0/(message|socialupdate)/\\d+/comment", endpoints::comments);
        server.route("POST", "v0/(message|socialupdate)/\\d+/comment", endpoints::comments);
        server.route("PUT", "v0/comment/\\d+/like", endpoints::commentLike);
        server.route("DELETE", "v0/comment/\\d+/like", endpoints::commentLike);
        server.route("PUT", "v0/(message|socialupdate)/\\d+/like", endpoints::streamItemLike);
        server.route("DELETE", "v0/(message|socialupdate)/\\d+/like", endpoints::streamItemLike);
        server.route("DELETE", "v0/group/\\d+/join", endpoints::groupMembership);
        server.route("GET", "v0/challenge", endpoints::searchChallenges);
        server.route("GET", "v0/challenge/joined", endpoints::joinedChallenges);
        server.route("GET", "v0/challenge/\\d+/ranking", endpoints::ranking);
        server.route("GET", "v0/challenge/\\d+", endpoints::challenge);
        server.route("PUT", "v0/challenge/\\d+/join", endpoints::membership);
        server.route("DELETE", "v0/challenge/\\d+/join", endpoints::membership);
        return endpoints;
    }

    /** Stores a group as if it had been made on the platform; gives its id. */
    public synchronized int addGroup(String name, int members, boolean joined, boolean allowedToPost) throws JSONException {
        int id = nextGroupId++;
        groups.add(new JSONObject()
                .put("group_id", id)
                .put("name", name)
                .put("descr", "")
                .put("language", "en")
                .put("joinable", true)
                .put("allowed_to_comment", 1)
                .put("allowed_to_post", allowedToPost)
                .put("nr_members", members)
                .put("joined", joined)
                .put("pending_invitation", false)
                .put("club_id", "0")
                .put("avatar", "")
                .put("header_image", ""));
        return id;
    }

    /** Stores a challenge; gives its id. */
    public synchronized long addChallenge(String name) throws JSONException {
        long id = nextChallengeId++;
        challenges.add(new JSONObject().put("challenge_id", id).put("name", name).put("description", "")
                .put("image", "").put("end", System.currentTimeMillis() / 1000 + 10 * 24 * 3600));
        challengeMembers.put(id, new java.util.HashSet<>());
        return id;
    }

    /** Lets the user join the challenge as if on another device. */
    public synchronized void joinChallenge(long challengeId, long userId) {
        challengeMembers.get(challengeId).add(userId);
    }

    /** Records a member's progress in the challenge (in the challenge's unit). */
    public synchronized void recordProgress(long challengeId, long userId, String displayName, double progress, String unit) throws JSONException {
        challengeMembers.get(challengeId).add(userId);
        challengeProgress.computeIfAbsent(challengeId, id -> new ArrayList<>()).add(new JSONObject()
                .put("user_id", userId).put("user_displayname", displayName).put("progress", progress).put("unit", unit));
    }

    private synchronized BackendServer.Response ranking(BackendServer.Request request) throws JSONException {
        long challengeId = Long.parseLong(request.path.split("/")[2]);
        List<JSONObject> rows = new ArrayList<>(challengeProgress.getOrDefault(challengeId, new ArrayList<>()));
        rows.sort((a, b) -> Double.compare(b.optDouble("progress"), a.optDouble("progress")));
        JSONArray result = new JSONArray();
        for (int i = 0; i < rows.size(); i++) {
            JSONObject row = rows.get(i);
            result.put(new JSONObject()
                    .put("user_displayname", row.getString("user_displayname"))
                    .put("user_id", row.getLong("user_id"))
                    .put("user_avatar", "")
                    .put("unit", row.getString("unit"))
                    .put("in_progress", true)
                    .put("dif_since_start", String.valueOf(row.getDouble("progress")))
                    .put("ranking", i + 1));
        }
        JSONObject body = new JSONObject().put("statuscode", 200).put("statusmessage", "OK")
                .put("result_count", rows.size()).put("timestamp", System.currentTimeMillis() / 1000).put("result", result);
        return new BackendServer.Response(200, body.toString());
    }

    private JSONObject challengeFor(JSONObject challenge, long userId) throws JSONException {
        return new JSONObject(challenge.toString()).put("joined", challengeMembers.get(challenge.getLong("challenge_id")).contains(userId));
    }

    private synchronized BackendServer.Response searchChallenges(BackendServer.Request request) throws JSONException {
        Map<String, String> params = params(request.query);
        String query = params.getOrDefault("query", "").toLowerCase(Locale.ROOT);
        long userId = Long.parseLong(params.getOrDefault("user_id", "0"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject challenge : challenges) {
            if (challenge.getString("name").toLowerCase(Locale.ROOT).contains(query)) {
                found.add(challengeFor(challenge, userId));
            }
        }
        return new BackendServer.Response(200, new JSONObject().put("result", page(found, params)).toString());
    }

    private JSONObject challengeOf(BackendServer.Request request) throws JSONException {
        long challengeId = Long.parseLong(request.path.split("/")[2]);
        for (JSONObject challenge : challenges) {
            if (challenge.getLong("challenge_id") == challengeId) {
                return challenge;
            }
        }
        return null;
    }

    private synchronized BackendServer.Response challenge(BackendServer.Request request) throws JSONException {
        JSONObject challenge = challengeOf(request);
        if (challenge == null) {
            return new BackendServer.Response(404, "{\"statusmessage\":\"Not found\"}");
        }
        long userId = Long.parseLong(params(request.query).getOrDefault("user_id", "0"));
        return new BackendServer.Response(200, new JSONObject().put("result", challengeFor(challenge, userId)).toString());
    }

    private synchronized BackendServer.Response membership(BackendServer.Request request) throws JSONException {
        JSONObject challenge = challengeOf(request);
        if (challenge == null) {
            return new BackendServer.Response(404, "{\"statusmessage\":\"Not found\"}");
        }
        long userId = Long.parseLong(params(request.query).getOrDefault("user_id", "0"));
        java.util.Set<Long> members = challengeMembers.get(challenge.getLong("challenge_id"));
        if ("DELETE".equals(request.method)) {
            members.remove(userId);
        } else if (challenge.getLong("end") <= System.currentTimeMillis() / 1000) {
            return new BackendServer.Response(400, "{\"statusmessage\":\"This challenge has ended\"}");
        } else {
            members.add(userId);
        }
        return new BackendServer.Response(200, "{\"statusmessage\":\"OK\"}");
    }

    /** Ends the challenge now, as if its time ran out. */
    public synchronized void endChallenge(long challengeId) throws JSONException {
        for (JSONObject challenge : challenges) {
            if (challenge.getLong("challenge_id") == challengeId) {
                challenge.put("end", System.currentTimeMillis() / 1000 - 1);
            }
        }
    }

    private synchronized BackendServer.Response joinedChallenges(BackendServer.Request request) throws JSONException {
        long userId = Long.parseLong(params(request.query).getOrDefault("user_id", "0"));
        JSONArray result = new JSONArray();
        for (JSONObject challenge : challenges) {
            if (challengeMembers.get(challenge.getLong("challenge_id")).contains(userId)) {
                result.put(challengeFor(challenge, userId));
            }
        }
        return new BackendServer.Response(200, new JSONObject().put("result", result).toString());
    }

    private JSONObject groupOf(BackendServer.Request request) throws JSONException {
        int groupId = Integer.parseInt(request.path.split("/")[2]);
        for (JSONObject group : groups) {
            if (group.getInt("group_id") == groupId) {
                return group;
            }
        }
        return null;
    }

    private synchronized BackendServer.Response group(BackendServer.Request request) throws JSONException {
        JSONObject group = groupOf(request);
        if (group == null) {
            return new BackendServer.Response(404, "{\"statusmessage\":\"Not found\"}");
        }
        return new BackendServer.Response(200, new JSONObject().put("result", group).toString());
    }

    private synchronized BackendServer.Response groupMembership(BackendServer.Request request) throws JSONException {
        JSONObject group = groupOf(request);
        if (group == null) {
            return new BackendServer.Response(404, "{\"statusmessage\":\"Not found\"}");
        }
        boolean join = "PUT".equals(request.method);
        if (group.getBoolean("joined") != join) {
            group.put("joined", join).put("nr_members", group.getInt("nr_members") + (join ? 1 : -1));
        }
        return new BackendServer.Response(200, "{\"statusmessage\":\"OK\"}");
    }

    /** Posts a message in the group as the given user; gives its id. */
    public synchronized int addMessage(int groupId, int userId, String displayName, String text) throws JSONException {
        int id = nextMessageId++;
        groupMessages.computeIfAbsent(groupId, key -> new ArrayList<>()).add(0, new JSONObject()
                .put("message_id", id).put("user_id", userId).put("user_displayname", displayName)
                .put("user_avatar", "").put("message", text).put("timestamp", System.currentTimeMillis() / 1000)
                .put("nr_likes", 0).put("nr_comments", 0).put("user_liked", 0));
        return id;
    }

    /** A post of the signed-in user (the caller, as the accounts find it) on a group's or a user's wall, with its image id or null. */
    private synchronized BackendServer.Response postMessage(BackendServer.Request request) throws JSONException {
        String[] parts = request.path.split("/");
        int wallId = Integer.parseInt(parts[2]);
        JSONObject body = new JSONObject(request.body);
        String text = body.optString("message");
        if (text.trim().isEmpty()) {
            return new BackendServer.Response(400, "{\"statusmessage\":\"Empty message\"}");
        }
        String image = body.isNull("image") ? null : body.getString("image");
        if (image != null && !images.containsKey(image)) {
            return new BackendServer.Response(400, "{\"statusmessage\":\"Unknown image\"}");
        }
        AccountEndpoints.Account caller = server.accounts == null ? null : server.accounts.caller(request);
        int userId = caller == null ? 0 : (int) caller.id;
        String name = caller == null ? "" : AccountEndpoints.userJson(caller).getString("username");
        int id;
        if ("group".equals(parts[1])) {
            if (groupOf(request) == null) {
                return new BackendServer.Response(404, "{\"statusmessage\":\"Not found\"}");
            }
            id = addMessage(wallId, userId, name, text);
            groupMessages.get(wallId).get(0).put("image", image == null ? JSONObject.NULL : image);
        } else {
            id = nextMessageId++;
            userMessages.computeIfAbsent(wallId, key -> new ArrayList<>()).add(0, new JSONObject().put("message_id", id)
                    .put("user_id", userId).put("user_displayname", name).put("message", text).put("image", image == null ? JSONObject.NULL : image)
                    .put("timestamp", System.currentTimeMillis() / 1000));
        }
        return new BackendServer.Response(200, new JSONObject().put("result", new JSONObject().put("message_id", id)).toString());
    }

    /** An update on a user's wall, written by another user (displayName). */
    public synchronized int addSocialUpdate(int userId, String displayName, String text) throws JSONException {
        int id = nextMessageId++;
        userMessages.computeIfAbsent(userId, key -> new ArrayList<>()).add(0, new JSONObject().put("message_id", id)
                .put("user_displayname", displayName).put("message", text).put("timestamp", System.currentTimeMillis() / 1000));
        return id;
    }

    /** One page of a user's wall as social updates {socialupdate_id, user_id, user_displayname, message, timestamp, user_liked, nr_likes}, newest first. */
    private synchronized BackendServer.Response socialUpdates(BackendServer.Request request) throws JSONException {
        List<JSONObject> updates = new ArrayList<>();
        for (JSONObject message : userMessages.getOrDefault(Integer.parseInt(request.path.split("/")[2]), new ArrayList<>())) {
            updates.add(new JSONObject().put("socialupdate_id", message.getInt("message_id")).put("user_id", message.optInt("user_id"))
                    .put("user_displayname", message.optString("user_displayname")).put("message", message.getString("message"))
                    .put("timestamp", message.optLong("timestamp")).put("user_liked", message.optInt("user_liked")).put("nr_likes", message.optInt("nr_likes")));
        }
        return new BackendServer.Response(200, new JSONObject().put("result", page(updates, params(request.query))).toString());
    }

    /** The messages posted on a user's wall, newest first. */
    public synchronized List<JSONObject> userMessages(int userId) {
        return new ArrayList<>(userMessages.getOrDefault(userId, new ArrayList<>()));
    }

    private synchronized BackendServer.Response uploadImage(BackendServer.Request request) throws JSONException {
        String id = "image" + (images.size() + 1);
        images.put(id, new JSONObject(request.body).getString("image"));
        return new BackendServer.Response(200, new JSONObject().put("result", new JSONObject().put("image_id", id)).toString());
    }

    private synchronized BackendServer.Response messages(BackendServer.Request request) throws JSONException {
        int groupId = Integer.parseInt(request.path.split("/")[2]);
        JSONArray result = new JSONArray(groupMessages.getOrDefault(groupId, new ArrayList<>()));
        return new BackendServer.Response(200, new JSONObject().put("result", result).toString());
    }

    private synchronized BackendServer.Response message(BackendServer.Request request) throws JSONException {
        int messageId = Integer.parseInt(request.path.split("/")[2]);
        for (List<JSONObject> messages : groupMessages.values()) {
            for (JSONObject message : messages) {
                if (message.getInt("message_id") == messageId) {
                    return new BackendServer.Response(200, new JSONObject().put("result", message).toString());
                }
            }
        }
        return new BackendServer.Response(404, "{\"statusmessage\":\"Not found\"}");
    }

    /** A comment by the given user on a message or social update ("message/3"). */
    public synchronized void addComment(String item, int userId, String displayName, String text) throws JSONException {
        comments.computeIfAbsent(item, key -> new ArrayList<>()).add(new JSONObject().put("comment_id", nextCommentId++)
                .put("user_id", userId).put("user_displayname", displayName).put("user_avatar", "").put("comment", text)
                .put("timestamp", System.currentTimeMillis() / 1000).put("nr_likes", 0).put("user_liked", 0));
    }

    /** The comments of a message or social update ("message/3"); posting one counts it on a message. */
    private synchronized BackendServer.Response comments(BackendServer.Request request) throws JSONException {
        String[] parts = request.path.split("/");
        List<JSONObject> list = comments.computeIfAbsent(parts[1] + "/" + parts[2], key -> new ArrayList<>());
        if ("POST".equals(request.method)) {
            AccountEndpoints.Account caller = server.accounts == null ? null : server.accounts.caller(request);
            list.add(new JSONObject().put("comment_id", nextCommentId++).put("user_id", caller == null ? 0 : caller.id)
                    .put("user_displayname", caller == null ? "" : AccountEndpoints.userJson(caller).getString("username")).put("user_avatar", "")
                    .put("comment", new JSONObject(request.body).getString("comment"))
                    .put("timestamp", System.currentTimeMillis() / 1000).put("nr_likes", 0).put("user_liked", 0));
            for (List<JSONObject> messages : groupMessages.values()) {
                for (JSONObject message : messages) {
                    if ("message".equals(parts[1]) && message.getInt("message_id") == Integer.parseInt(parts[2])) {
                        message.put("nr_comments", list.size());
                    }
                }
            }
            return new BackendServer.Response(200, "{\"statusmessage\":\"OK\"}");
        }
        return new BackendServer.Response(200, new JSONObject().put("result", new JSONArray(list)).toString());
    }

    private synchronized BackendServer.Response commentLike(BackendServer.Request request) throws JSONException {
        int commentId = Integer.parseInt(request.path.split("/")[2]);
        int liked = "PUT".equals(request.method) ? 1 : 0;
        for (List<JSONObject> list : comments.values()) {
            for (JSONObject comment : list) {
                if (comment.getInt("comment_id") == commentId && comment.getInt("user_liked") != liked) {
                    comment.put("user_liked", liked).put("nr_likes", comment.getInt("nr_likes") + (liked == 1 ? 1 : -1));
                }
            }
        }
        return new BackendServer.Response(200, "{\"statusmessage\":\"OK\"}");
    }

    /** The user likes (PUT) or unlikes (DELETE) a group message or a wall update; each counts once. */
    private synchronized BackendServer.Response streamItemLike(BackendServer.Request request) throws JSONException {
        int id = Integer.parseInt(request.path.split("/")[2]);
        int liked = "PUT".equals(request.method) ? 1 : 0;
        List<List<JSONObject>> all = new ArrayList<>(groupMessages.values());
        all.addAll(userMessages.values());
        for (List<JSONObject> messages : all) {
            for (JSONObject message : messages) {
                if (message.getInt("message_id") == id && message.optInt("user_liked") != liked) {
                    message.put("user_liked", liked).put("nr_likes", message.optInt("nr_likes") + (liked == 1 ? 1 : -1));
                }
            }
        }
        return new BackendServer.Response(200, "{\"statusmessage\":\"OK\"}");
    }

    /** Makes the user a member of the group. */
    public synchronized void addMember(int groupId, int userId, String displayName) throws JSONException {
        groupMembers.computeIfAbsent(groupId, id -> new ArrayList<>()).add(new JSONObject()
                .put("user_id", userId).put("user_displayname", displayName).put("user_avatar", "").put("is_online", false));
    }

    private synchronized BackendServer.Response members(BackendServer.Request request) throws JSONException {
        int groupId = Integer.parseInt(request.path.split("/")[2]);
        List<JSONObject> members = groupMembers.getOrDefault(groupId, new ArrayList<>());
        return new BackendServer.Response(200, new JSONObject().put("result", page(members, params(request.query))).toString());
    }

    private synchronized BackendServer.Response searchGroups(BackendServer.Request request) throws JSONException {
        Map<String, String> params = params(request.query);
        String query = params.getOrDefault("query", "").toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject group : groups) {
            if (group.getString("name").toLowerCase(Locale.ROOT).contains(query)) {
                found.add(group);
            }
        }
        return new BackendServer.Response(200, new JSONObject().put("result", page(found, params)).toString());
    }

    private static JSONArray page(List<JSONObject> items, Map<String, String> params) {
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int perPage = Integer.parseInt(params.getOrDefault("max_results", String.valueOf(Math.max(items.size(), 1))));
        JSONArray result = new JSONArray();
        for (int i = (page - 1) * perPage; i < Math.min(items.size(), page * perPage); i++) {
            result.put(items.get(i));
        }
        return result;
    }

    static Map<String, String> params(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return params;
        }
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
