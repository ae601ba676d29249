package j.a.b.d.b.l.y;

/**
 * A user as the API describes it (the signed-in user after a login or sign-up).
 */
public class UserModel {

    public final long userId;
    public final String email;
    public final String username;
    public final String usernameUrl;
    public final boolean isPro;
    public final boolean isCoach;
    /** The ids of the clubs the user coaches in, comma-separated ("" for none). */
    public String coachClubs = "";
    /** The user's memberships of clubs (club, member ids), as the API lists them; may be null. */
    public java.util.List<velrato.android.common.structure.domain.api.user.jsonmodel.UserClubMemberJsonModel> clubMembers;
    /** The units the user measures in as the API names them (kg or lbs, cm or inch); null when not given. */
    public String weightUnit, lengthUnit;
    /** A running club membership; the trial period has ended. */
    public boolean activeMembership, trialExpired;
    /** The profile values of the record: gender (male/female), birthday (yyyy-MM-dd), avatar id; null when not given. */
    public String gender, birthday, avatar;
    /** The profile's height and weight in the record's units; 0 when not given. */
    public float length, weight;

    public UserModel(long userId, String email, String username, String usernameUrl, boolean isPro, boolean isCoach) {
        this.userId = userId;
        this.email = email;
        this.username = username;
        this.usernameUrl = usernameUrl;
        this.isPro = isPro;
        this.isCoach = isCoach;
    }
}
