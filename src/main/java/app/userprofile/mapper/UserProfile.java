/*
 * Holds one user's public profile, mostly as final fields fixed by a single constructor. The
 * getters give the profile screen its names for the id, display name, avatar and private-contact
 * flag. Height, weight and birth date are plain mutable fields that are filled in after
 * construction. The four totals are boxed Longs, so they can be null, while the counts and flags
 * are primitives that always have a value.
 */
package app.userprofile.mapper;

/**
 * A user's public profile: who they are and their fitness totals, as UserProfileMapper builds it
 * from the API.
 */
public class UserProfile {

    public final int userId;
    public final boolean isOnline;
    public final String displayName;
    public final String avatar;
    public final String coverPhoto;
    public final boolean pro;
    public final String gender;
    public final int nrLikes;
    public final String country;
    public final String city;
    /**
     * Boxed, unlike nrLikes, so a missing total arrives as null rather than 0. Readers must check
     * for null before unboxing, or they get a NullPointerException.
     */
    public final Long totalKcal;
    public final Long totalMinutes;
    public final Long totalKm;
    public final Long fitnessPoints;
    public final boolean liked;
    public final boolean following;
    public final boolean privateContact;

    /**
     * The arguments are stored in the order given. Several neighbours share a type (three Strings
     * in a row, four Longs), so swapped arguments still compile.
     */
    public UserProfile(int userId, boolean isOnline, String displayName, String avatar, String coverPhoto, boolean pro,
                       String gender, int nrLikes, String country, String city, Long totalKcal, Long totalMinutes,
                       Long totalKm, Long fitnessPoints, boolean liked, boolean following, boolean privateContact) {
        this.userId = userId;
        this.isOnline = isOnline;
        this.displayName = displayName;
        this.avatar = avatar;
        this.coverPhoto = coverPhoto;
        this.pro = pro;
        this.gender = gender;
        this.nrLikes = nrLikes;
        this.country = country;
        this.city = city;
        this.totalKcal = totalKcal;
        this.totalMinutes = totalMinutes;
        this.totalKm = totalKm;
        this.fitnessPoints = fitnessPoints;
        this.liked = liked;
        this.following = following;
        this.privateContact = privateContact;
    }

    /** The profile's length, weight and birthday; the profile's totals stay hidden while one is null. */
    public Double height;
    /**
     * These fields are not part of the constructor and are not final. They stay null until someone
     * assigns them.
     */
    public Double weight;
    public String birthDate;

    /** The names the profile screen reads. */
    public int getId() {
        return userId;
    }

    public String getName() {
        return displayName;
    }

    public String getProfileImage() {
        return avatar;
    }

    /**
     * Reads privateContact, the last constructor argument.
     */
    public boolean isPrivate() {
        return privateContact;
    }
}
