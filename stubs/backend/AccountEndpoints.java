package backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the account part of the app's backend API (which can't be had here), registered on
 * a {@link BackendServer}: accounts, passwords, social-login tokens and issued tokens live in memory.
 *
 * Routes (paths as the app's requests and Retrofit interfaces build them):
 * - PUT v0/user, body {email, password, ip, send_welcome_email}, Basic auth of the new account:
 *   creates the account; 400 "email_required" / "password_required" /
 *   "email_invalid_email_address" / "too_short_new_password" / "email_in_use" (ApiError names).
 * - GET v0/user/current: the user of the Basic credentials, of the social token in the query
 *   (auth_type=facebook&fb_access_token=..) or of a Bearer access token; 401 "unauthorized" for a
 *   wrong password or unknown account, 403 "too_many_failed_login_attempts" after
 *   {@link #MAX_FAILED_LOGINS} wrong passwords in a row, 403 {@link #DEVICE_LIMIT_MESSAGE} with
 *   {"result":{"devices":[{device_name, install_guid}]}} for an account limited to the devices it is
 *   signed in on ({@link #limitToDevices}), unless the query names one of them to deactivate
 *   (deactivate_install_guid=install_guid), which is then signed out. A user's member_ids are the club
 *   memberships given by {@link #addMembership}, active_membership, trial_expired, user_avatar and
 *   the profile values sent to it (gender, birthday, length, weight and their units).
 * - PUT v0/user/current {gender, birthday, length, length_unit, weight, weight_unit, profile_image}: the profile
 *   values of the user of the Basic or Bearer credentials, kept on the account; 401 otherwise.
 * - POST auth/login {username, password}, POST auth/login/facebook {accessToken}: a new
 *   {accessToken, refreshToken} pair, 401 otherwise; POST auth/refresh with "Bearer refreshToken":
 *   a new pair (the used refresh token is spent), 401 otherwise.
 * - GET v0/user/{id}/profile: the account's public profile {user_id, user_displayname (its username),
 *   user_avatar (an id that changes with each uploaded picture), gender, privacy_contact, total_kcal,
 *   total_min, total_km, fitness_points, and the profile's birthday, length and weight when given}; 404 otherwise.
 * - GET v0/user?query=&page=&max_results=: {"result":[user...]}, one page of the accounts whose
 *   username holds the query (case-insensitive), in sign-up order.
 * - GET ipify/: the caller's IP address as text (the public-IP look-up of a sign-up, sent here by
 *   the setting app.url.api.ipify.org).
 * - PUT v0/club/member/user, body {member_id, email, password, connect_existing}: gives a member of
 *   a club ({@link #addClubMember}) an account: a new one, or with connect_existing=1 the existing
 *   account of that email and password, which becomes a member of that club (its member_ids). 404 "member_not_found", 400 "member_already_has_user",
 *   "user_exists" (the email has an account that can be connected), "email_already_registered" (its
 *   account belongs to another member), "password_invalid" (wrong password on connecting) or the
 *   sign-up's errors.
 * - PUT v0/coach/register, body {email, password, name, club_name, amount_of_clients, goals,
 *   physical_location}: a sign-up (same errors) whose account coaches in a new club of its own;
 *   the registration is kept on the account.
 * Legacy answers use the API envelope {statuscode, statusmessage, result_count, timestamp, result}.
 */
public final class AccountEndpoints {
    public static final int MAX_FAILED_LOGINS = 5;
    public static final String DEVICE_LIMIT_MESSAGE = "This account is in use on all the devices it may be. Choose one to sign out there.";

    /** One account. */
    public static final class Account {
        public final long id;
        public final String email;
        public final String password;
        public final String signUpIp;
        public final boolean welcomeEmail;
        /** Pro on the server (e.g. bought on the website); a running club membership; the trial period ended. */
        public boolean pro, activeMembership, trialExpired;
        int failedLogins;
        /** The clubs this account coaches in (a coach has at least one). */
        final java.util.List<Long> coachClubIds = new java.util.ArrayList<>();
        /** The account's club memberships {club_id, member_id, own_member_id, external_member_id, super_club_id}. */
        public final org.json.JSONArray memberIds = new org.json.JSONArray();
        /** The coach registration's body (PUT v0/coach/register), or null. */
        public JSONObject coachRegistration;
        /** The profile values the app sent (PUT v0/user/current: gender, birthday, length, weight and units). */
        public final JSONObject profile = new JSONObject();
        /** The devices a limited account is signed in on (install guid -> device name); empty: no limit. */
        final Map<String, String> limitedToDevices = new LinkedHashMap<>();
        /** The totals the public profile gives (the stand-in holds no activities to count them from). */
        public long totalKcal, totalMinutes, totalKm, fitnessPoints;

        Account(long id, String email, String password, String signUpIp, boolean welcomeEmail) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.signUpIp = signUpIp;
            this.welcomeEmail = welcomeEmail;
        }
    }

    private final Map<String, Account> accountsByEmail = new LinkedHashMap<>();
    /** The club's members by member id, with the account each has (null: none yet), and the club of each. */
    private final Map<String, Account> clubMembers = new HashMap<>();
    private final Map<String, Long> memberClubs = new HashMap<>();
    private final Map<String, Account> socialTokens = new HashMap<>();
    private final Map<String, Account> accessTokens = new HashMap<>();
    private final Map<String, Account> refreshTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1;
    private long nextMemberId = 1;

    /** Lifetime of issued access tokens (the "exp" claim), in seconds. */
    public long accessTokenLifetimeSeconds = 3600;

    public AccountEndpoints register(BackendServer server) {
        server.accounts = this;
        server.route("PUT", "v0/user", this::signUp);
        server.route("GET", "v0/user/current", this::userCurrent);
        server.route("GET", "v0/user", this::searchUsers);
        server.route("GET", "v0/user/\\d+/profile", this::userProfile);
        server.route("PUT", "v0/user/current", this::updateProfile);
        server.route("PUT", "v0/coach/register", this::registerCoach);
        server.route("PUT", "v0/club/member/user", this::clubMemberUser);
        server.route("POST", "auth/login", this::login);
        server.route("POST", "auth/login/facebook", this::loginWithSocialToken);
        server.route("POST", "auth/refresh", this::refresh);
        server.route("GET", "ipify/?", request -> new BackendServer.Response(200,
                request.exchange.getRemoteAddress().getAddress().getHostAddress()));
        return this;
    }

    public synchronized Account account(String email) {
        return accountsByEmail.get(email);
    }

    /** A member of the club with this id (as the club's member administration holds it), without an account yet. */
    public synchronized void addClubMember(String memberId, long clubId) {
        clubMembers.put(memberId, null);
        memberClubs.put(memberId, clubId);
    }

    /** The account a club member has, or null. */
    public synchronized Account clubMemberAccount(String memberId) {
        return clubMembers.get(memberId);
    }

    private synchronized BackendServer.Response clubMemberUser(BackendServer.Request request) throws JSONException {
        JSONObject body = new JSONObject(request.body);
        String memberId = body.optString("member_id", "");
        String email = body.optString("email", "");
        String password = body.optString("password", "");
        if (!clubMembers.containsKey(memberId)) {
            return envelope(404, "member_not_found", null);
        }
        if (clubMembers.get(memberId) != null) {
            return envelope(400, "member_already_has_user", null);
        }
        Account account = accountsByEmail.get(email);
        if (body.optInt("connect_existing", 0) == 1) {
            if (account == null || !account.password.equals(password)) {
                return envelope(400, "password_invalid", null);
            }
        } else if (account != null) {
            return envelope(400, clubMembers.containsValue(account) ? "email_already_registered" : "user_exists", null);
        } else {
            BackendServer.Response signUp = signUp(request);
            if (signUp.status != 200) {
                return signUp;
            }
            account = accountsByEmail.get(email);
        }
        if (clubMembers.containsValue(account)) {
            return envelope(400, "email_already_registered", null);
        }
        clubMembers.put(memberId, account);
        // the account becomes a member of the member's club, under the member id
        addMembership(account.email, memberClubs.get(memberId), nextMemberId++, memberId, null);
        return envelope(200, "OK", userJson(account));
    }

    /** What the social sign-in provider knows: this token belongs to the account of this email. */
    public synchronized void linkSocialToken(String token, String email) {
        socialTokens.put(token, accountsByEmail.get(email));
    }

    /** Ends the sessions of an account, as a server-side sign-out or password change would. */
    public synchronized void revokeTokens(String email) {
        Account account = accountsByEmail.get(email);
        accessTokens.values().removeIf(a -> a == account);
        refreshTokens.values().removeIf(a -> a == account);
    }

    private synchronized BackendServer.Response signUp(BackendServer.Request request) throws JSONException {
        JSONObject body = new JSONObject(request.body);
        String email = body.optString("email", "");
        String password = body.optString("password", "");
        String error = null;
        if (email.isEmpty()) {
            error = "email_required";
        } else if (password.isEmpty()) {
            error = "password_required";
        } else if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            error = "email_invalid_email_address";
        } else if (password.length() < 6) {
            error = "too_short_new_password";
        } else if (accountsByEmail.containsKey(email)) {
            error = "email_in_use";
        }
        if (error != null) {
            return envelope(400, error, null);
        }
        Account account = new Account(nextId++, email, password, body.optString("ip", null),
                body.optInt("send_welcome_email", 0) == 1);
        accountsByEmail.put(email, account);
        return envelope(200, "OK", userJson(account));
    }

    private synchronized BackendServer.Response searchUsers(BackendServer.Request request) throws JSONException {
        Map<String, String> params = query(request.query);
        String text = params.getOrDefault("query", "").toLowerCase(java.util.Locale.ROOT);
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int perPage = Integer.parseInt(params.getOrDefault("max_results", "30"));
        org.json.JSONArray result = new org.json.JSONArray();
        int index = 0;
        for (Account account : accountsByEmail.values()) {
            if (userJson(account).getString("username").toLowerCase(java.util.Locale.ROOT).contains(text)
                    && index++ >= (page - 1) * perPage && result.length() < perPage) {
                result.put(userJson(account));
            }
        }
        return new BackendServer.Response(200, new JSONObject().put("result", result).toString());
    }

    /** A user's public profile {user_id, user_displayname, user_avatar, gender, privacy_contact, totals, birthday, length, weight}; 404 for no such user. */
    private synchronized BackendServer.Response userProfile(BackendServer.Request request) throws JSONException {
        long id = Long.parseLong(request.path.split("/")[2]);
        for (Account account : accountsByEmail.values()) {
            if (account.id == id) {
                return envelope(200, "OK", new JSONObject().put("user_id", id)
                        .put("user_displayname", userJson(account).getString("username"))
                        .put("user_avatar", account.profile.has("profile_image") ? avatar(account) : "")
                        .put("gender", account.profile.opt("gender")).put("privacy_contact", true)
                        .put("total_kcal", account.totalKcal).put("total_min", account.totalMinutes)
                        .put("total_km", account.totalKm).put("fitness_points", account.fitnessPoints)
                        .put("birthday", account.profile.opt("birthday")).put("length", account.profile.opt("length"))
                        .put("weight", account.profile.opt("weight")));
            }
        }
        return envelope(404, "not_found", null);
    }

    private synchronized BackendServer.Response userCurrent(BackendServer.Request request) throws JSONException {
        Map<String, String> query = query(request.query);
        String authorization = request.header("Authorization");
        Account account;
        if ("facebook".equals(query.get("auth_type"))) {
            account = socialTokens.get(query.get("fb_access_token"));
        } else if (authorization != null && authorization.startsWith("Bearer ")) {
            account = accessTokenAccount(authorization.substring(7));
        } else if (authorization != null && authorization.startsWith("Basic ")) {
            String[] credentials = new String(Base64.getDecoder().decode(authorization.substring(6)),
                    StandardCharsets.UTF_8).split(":", 2);
            account = accountsByEmail.get(credentials[0]);
            if (account != null && account.failedLogins >= MAX_FAILED_LOGINS) {
                return envelope(403, "too_many_failed_login_attempts", null);
            }
            if (account != null && credentials.length == 2 && account.password.equals(credentials[1])) {
                account.failedLogins = 0;
                if (!account.limitedToDevices.isEmpty() && account.limitedToDevices.remove(query.get("deactivate_install_guid")) == null) {
                    org.json.JSONArray devices = new org.json.JSONArray();
                    for (Map.Entry<String, String> device : account.limitedToDevices.entrySet()) {
                        devices.put(new JSONObject().put("device_name", device.getValue()).put("install_guid", device.getKey()));
                    }
                    return envelope(403, DEVICE_LIMIT_MESSAGE, new JSONObject().put("devices", devices));
                }
            } else {
                if (account != null) {
                    account.failedLogins++;
                }
                account = null;
            }
        } else {
            account = null;
        }
        if (account == null) {
            return envelope(401, "unauthorized", null);
        }
        return envelope(200, "OK", userJson(account));
    }

    /** Stores the profile values of the body on the account that the Basic or Bearer credentials name. */
    private synchronized BackendServer.Response updateProfile(BackendServer.Request request) throws JSONException {
        Account account = caller(request);
        if (account == null) {
            return envelope(401, "unauthorized", null);
        }
        JSONObject values = new JSONObject(request.body);
        for (String key : new String[]{"gender", "birthday", "length", "length_unit", "weight", "weight_unit", "profile_image"}) {
            if (values.has(key)) {
                account.profile.put(key, values.get(key));
            }
        }
        return envelope(200, "OK", userJson(account));
    }

    /** The account that the call's Basic or Bearer credentials name, or null. */
    public synchronized Account caller(BackendServer.Request request) {
        String authorization = String.valueOf(request.header("Authorization"));
        Account account = null;
        if (authorization.startsWith("Bearer ")) {
            account = accessTokenAccount(authorization.substring(7));
        } else if (authorization.startsWith("Basic ")) {
            String[] credentials = new String(Base64.getDecoder().decode(authorization.substring(6)),
                    StandardCharsets.UTF_8).split(":", 2);
            Account named = accountsByEmail.get(credentials[0]);
            if (named != null && credentials.length == 2 && named.password.equals(credentials[1])) {
                account = named;
            }
        }
        return account;
    }

    private synchronized BackendServer.Response login(BackendServer.Request request) throws JSONException {
        JSONObject body = new JSONObject(request.body);
        Account account = accountsByEmail.get(body.optString("username"));
        if (account == null || !account.password.equals(body.optString("password"))) {
            return new BackendServer.Response(401, "{\"error\":\"unauthorized\"}");
        }
        return tokens(account);
    }

    private synchronized BackendServer.Response loginWithSocialToken(BackendServer.Request request) throws JSONException {
        Account account = socialTokens.get(new JSONObject(request.body).optString("accessToken"));
        if (account == null) {
            return new BackendServer.Response(401, "{\"error\":\"unauthorized\"}");
        }
        return tokens(account);
    }

    private synchronized BackendServer.Response refresh(BackendServer.Request request) throws JSONException {
        String authorization = request.header("Authorization");
        Account account = authorization != null && authorization.startsWith("Bearer ")
                ? refreshTokens.remove(authorization.substring(7)) : null;
        if (account == null) {
            return new BackendServer.Response(401, "{\"error\":\"unauthorized\"}");
        }
        return tokens(account);
    }

    /** The account of a Bearer access token that was issued and has not expired, or null. */
    public synchronized Account accessTokenAccount(String token) {
        Account account = accessTokens.get(token);
        if (account == null) {
            return null;
        }
        String payload = new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8);
        try {
            return System.currentTimeMillis() / 1000 < new JSONObject(payload).getLong("exp") ? account : null;
        } catch (JSONException e) {
            return null;
        }
    }

    private BackendServer.Response tokens(Account account) throws JSONException {
        long exp = System.currentTimeMillis() / 1000 + accessTokenLifetimeSeconds;
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String header = encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8));
        String payload = encoder.encodeToString(new JSONObject().put("sub", account.id).put("exp", exp)
                .toString().getBytes(StandardCharsets.UTF_8));
        String accessToken = header + "." + payload + "." + secret();
        String refreshToken = secret();
        accessTokens.put(accessToken, account);
        refreshTokens.put(refreshToken, account);
        return new BackendServer.Response(200, new JSONObject()
                .put("accessToken", accessToken)
                .put("refreshToken", refreshToken).toString());
    }

    private String secret() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** The id of the account's uploaded picture (it changes with each upload), null for none. */
    private static String avatar(Account account) {
        return account.profile.has("profile_image") ? "avatar" + account.id + "_" + account.profile.optString("profile_image").hashCode() : null;
    }

    static JSONObject userJson(Account account) throws JSONException {
        return new JSONObject()
                .put("id", account.id)
                .put("email", account.email)
                .put("username", account.email.substring(0, account.email.indexOf('@')))
                .put("username_url", account.email.substring(0, account.email.indexOf('@')))
                .put("pro", account.pro ? 1 : 0)
                .put("active_membership", account.activeMembership).put("trial_expired", account.trialExpired)
                .put("weight_unit", account.profile.opt("weight_unit")).put("length_unit", account.profile.opt("length_unit"))
                .put("gender", account.profile.opt("gender")).put("birthday", account.profile.opt("birthday"))
                .put("length", account.profile.opt("length")).put("weight", account.profile.opt("weight"))
                .put("user_avatar", avatar(account))
                .put("activated", 1)
                .put("coach_club_ids", new org.json.JSONArray(account.coachClubIds))
                .put("member_ids", account.memberIds);
    }

    private synchronized BackendServer.Response registerCoach(BackendServer.Request request) throws JSONException {
        BackendServer.Response signUp = signUp(request);
        if (signUp.status != 200) {
            return signUp;
        }
        JSONObject body = new JSONObject(request.body);
        Account account = accountsByEmail.get(body.getString("email"));
        body.remove("password");
        account.coachRegistration = body;
        account.coachClubIds.add(1000 + account.id);
        return envelope(200, "OK", userJson(account));
    }

    /** Makes the account of this email a member of the club with these ids (external id may be null), as the club's staff would. */
    public synchronized void addMembership(String email, long clubId, long memberId, String ownMemberId, String externalMemberId) throws JSONException {
        accountsByEmail.get(email).memberIds.put(new JSONObject().put("club_id", clubId).put("member_id", memberId)
                .put("own_member_id", ownMemberId).put("external_member_id", externalMemberId).put("super_club_id", 0));
    }

    /** Limits the account of this email to the devices it is signed in on (install guid -> device name), as its club would. */
    public synchronized void limitToDevices(String email, Map<String, String> devices) {
        accountsByEmail.get(email).limitedToDevices.putAll(devices);
    }

    /** Makes the account of this email a coach of the club, as the club's staff would. */
    public synchronized void makeCoach(String email, long clubId) {
        accountsByEmail.get(email).coachClubIds.add(clubId);
    }

    private static BackendServer.Response envelope(int status, String message, JSONObject result) throws JSONException {
        JSONObject body = new JSONObject()
                .put("statuscode", status)
                .put("statusmessage", message)
                .put("result_count", result == null ? 0 : 1)
                .put("timestamp", System.currentTimeMillis() / 1000);
        if (result != null) {
            body.put("result", result);
        }
        return new BackendServer.Response(status, body.toString());
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> values = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                values.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length == 2 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }
}
