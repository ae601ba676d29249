package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the coach part of the app's backend API (which can't be had here), registered on a
 * {@link BackendServer}: the permissions a club gives its members live in memory.
 *
 * Routes:
 * - GET v1/club/{clubId}/member/{memberId}/permissions: {"result":{"member_permissions":[...]}}
 *   the technical names the member holds in that club (empty when none were granted).
 * - GET v0/coach/client: the coach's clients as last stored [{member_id, firstname, lastname, ...}].
 * - PUT v0/coach/client/{memberId}: stores the client's details, address and bank details as sent;
 *   400 when the body names another member.
 * - PUT v0/coach/client/{memberId}/note {note_id, note_type, content, author_name, timestamp}: stores
 *   a note on the client (a new one when note_id is 0) and answers it with its note_id.
 * - GET v0/coach/finder: the coaches the finder lists, [{profile_id, coach_id, name}].
 * - GET v0/coach/connected?user_id={userId}: the profile ids of the coaches the user is connected with.
 * - GET v0/coach/profile/{coachId}: the finder profile of that coach (404 when none).
 * - PUT v0/coach/profile/{coachId} {name, birthday, phone, city, biography, skills, products}: the
 *   coach's own profile, stored as their finder profile (created on the first save).
 * - POST / DELETE v0/coach/connected/{profileId}?user_id={userId}: connects the user with that coach or
 *   disconnects them; answers the user's connected profile ids.
 * Answers use the API envelope {statuscode, statusmessage, result}.
 */
public final class CoachEndpoints {

    private final Map<String, List<String>> permissions = new LinkedHashMap<>();
    private final Map<Long, JSONObject> clients = new LinkedHashMap<>();
    private final List<JSONObject> notes = new ArrayList<>();
    private final List<JSONObject> finderCoaches = new ArrayList<>();
    private final Map<String, List<Long>> connections = new LinkedHashMap<>();

    private CoachEndpoints() {
    }

    public static CoachEndpoints register(BackendServer server) {
        CoachEndpoints endpoints = new CoachEndpoints();
        server.route("GET", "v1/club/\\d+/member/\\d+/permissions", endpoints::memberPermissions);
        server.route("GET", "v0/coach/client", endpoints::listClients);
        server.route("PUT", "v0/coach/client/\\d+", endpoints::storeClient);
        server.route("PUT", "v0/coach/client/\\d+/note", endpoints::storeNote);
        server.route("GET", "v0/coach/finder", endpoints::finderCoaches);
        server.route("GET", "v0/coach/connected", endpoints::connectedCoaches);
        server.route("GET", "v0/coach/profile/\\d+", endpoints::coachProfile);
        server.route("PUT", "v0/coach/profile/\\d+", endpoints::storeCoachProfile);
        server.route("POST", "v0/coach/connected/\\d+", endpoints::changeConnection);
        server.route("DELETE", "v0/coach/connected/\\d+", endpoints::changeConnection);
        return endpoints;
    }

    /** Grants a member a permission in a club, as the club's staff would. */
    public synchronized void grant(long clubId, long memberId, String technicalName) {
        permissions.computeIfAbsent(clubId + "/" + memberId, key -> new ArrayList<>()).add(technicalName);
    }

    /** Lists a coach in the finder, as a coach publishing a profile would; returns the profile id. */
    public synchronized long addFinderCoach(long coachId, String name) throws JSONException {
        long profileId = finderCoaches.size() + 1;
        finderCoaches.add(new JSONObject().put("profile_id", profileId).put("coach_id", coachId).put("name", name));
        return profileId;
    }

    /** Connects a user with the coach of a finder profile. */
    public synchronized void connect(long userId, long profileId) {
        connections.computeIfAbsent(String.valueOf(userId), key -> new ArrayList<>()).add(profileId);
    }

    private synchronized BackendServer.Response finderCoaches(BackendServer.Request request) throws JSONException {
        return envelope(200, "OK", new JSONArray(finderCoaches));
    }

    private synchronized BackendServer.Response connectedCoaches(BackendServer.Request request) throws JSONException {
        String userId = request.query == null ? "" : request.query.replaceAll(".*user_id=(\\d+).*", "$1");
        return envelope(200, "OK", new JSONArray(connections.getOrDefault(userId, new ArrayList<>())));
    }

    private synchronized BackendServer.Response coachProfile(BackendServer.Request request) throws JSONException {
        long coachId = Long.parseLong(request.path.substring(request.path.lastIndexOf('/') + 1));
        for (JSONObject coach : finderCoaches) {
            if (coach.getLong("coach_id") == coachId) {
                return envelope(200, "OK", coach);
            }
        }
        return envelope(404, "not_found", null);
    }

    /** The coach's own profile as the app sends it: a new finder profile, or the coach's one updated. */
    private synchronized BackendServer.Response storeCoachProfile(BackendServer.Request request) throws JSONException {
        long coachId = Long.parseLong(request.path.substring(request.path.lastIndexOf('/') + 1));
        JSONObject values = new JSONObject(request.body);
        JSONObject profile = null;
        for (JSONObject coach : finderCoaches) {
            if (coach.getLong("coach_id") == coachId) {
                profile = coach;
            }
        }
        if (profile == null) {
            profile = new JSONObject().put("profile_id", finderCoaches.size() + 1).put("coach_id", coachId);
            finderCoaches.add(profile);
        }
        for (String key : new String[]{"name", "birthday", "phone", "city", "biography", "skills", "products"}) {
            profile.put(key, values.opt(key));
        }
        return envelope(200, "OK", profile);
    }

    /** The finder profile of a coach, as stored. */
    public synchronized JSONObject finderProfile(long coachId) throws JSONException {
        for (JSONObject coach : finderCoaches) {
            if (coach.getLong("coach_id") == coachId) {
                return coach;
            }
        }
        return null;
    }

    private synchronized BackendServer.Response changeConnection(BackendServer.Request request) throws JSONException {
        Long profileId = Long.valueOf(request.path.substring(request.path.lastIndexOf('/') + 1));
        String userId = request.query == null ? "" : request.query.replaceAll(".*user_id=(\\d+).*", "$1");
        List<Long> connected = connections.computeIfAbsent(userId, key -> new ArrayList<>());
        connected.remove(profileId);
        if (request.method.equals("POST")) {
            connected.add(profileId);
        }
        return envelope(200, "OK", new JSONArray(connected));
    }

    /** The profile ids of the coaches this user is connected with. */
    public synchronized List<Long> connectedCoaches(long userId) {
        return new ArrayList<>(connections.getOrDefault(String.valueOf(userId), new ArrayList<>()));
    }

    /** The coach's client with this member id as last sent by the app (null if never sent). */
    public synchronized JSONObject client(long memberId) {
        return clients.get(memberId);
    }

    /** Makes the member a client of the coach, as the coach inviting them would. */
    public synchronized void addClient(long memberId, String firstName, String lastName) throws JSONException {
        clients.put(memberId, new JSONObject().put("member_id", memberId).put("firstname", firstName).put("lastname", lastName));
    }

    private synchronized BackendServer.Response listClients(BackendServer.Request request) throws JSONException {
        return envelope(200, "OK", new JSONArray(clients.values()));
    }

    /** The notes on this member as sent by the app. */
    public synchronized List<JSONObject> notes(long memberId) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject note : notes) {
            if (note.optLong("member_id") == memberId) {
                found.add(note);
            }
        }
        return found;
    }

    private synchronized BackendServer.Response storeNote(BackendServer.Request request) throws JSONException {
        String[] parts = request.path.split("/");
        JSONObject note = new JSONObject(request.body).put("member_id", Long.parseLong(parts[3]));
        if (note.optLong("note_id") == 0) {
            note.put("note_id", notes.size() + 1);
        } else {
            notes.removeIf(stored -> stored.optLong("note_id") == note.optLong("note_id"));
        }
        notes.add(note);
        return envelope(200, "OK", note);
    }

    private synchronized BackendServer.Response storeClient(BackendServer.Request request) throws JSONException {
        long memberId = Long.parseLong(request.path.substring(request.path.lastIndexOf('/') + 1));
        JSONObject client = new JSONObject(request.body);
        if (client.optLong("member_id", memberId) != memberId) {
            return envelope(400, "member_id_mismatch", null);
        }
        clients.put(memberId, client);
        return envelope(200, "OK", client);
    }

    private static BackendServer.Response envelope(int status, String message, Object result) throws JSONException {
        JSONObject body = new JSONObject().put("statuscode", status).put("statusmessage", message);
        if (result != null) {
            body.put("result", result);
        }
        return new BackendServer.Response(status, body.toString());
    }

    private synchronized BackendServer.Response memberPermissions(BackendServer.Request request) throws JSONException {
        String[] parts = request.path.split("/");
        List<String> granted = permissions.get(parts[2] + "/" + parts[4]);
        JSONArray names = new JSONArray();
        if (granted != null) {
            for (String name : granted) {
                names.put(name);
            }
        }
        JSONObject body = new JSONObject()
                .put("statuscode", 200)
                .put("statusmessage", "OK")
                .put("result", new JSONObject().put("member_permissions", names));
        return new BackendServer.Response(200, body.toString());
    }
}
