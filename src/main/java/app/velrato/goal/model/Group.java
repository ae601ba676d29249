/*
 * Holds one group's settings and the current user's membership state. Every field except clubId is
 * final and is set once in the constructor, and the accessor methods derive answers from those
 * flags.
 */
package app.velrato.goal.model;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Group implements Serializable {
    public final boolean allowedToComment;

    public final boolean allowedToPost;

    /**
     * This is the only mutable field. Null means no club, including when a zero or negative id was
     * passed in.
     */
    public Integer clubId;

    public final String description;
    public final String image;
    public final String avatar;
    public final boolean joinable;

    public final int groupId;
    public final boolean joined;

    public final String language;

    public final int memberCount;

    public final String name;

    public final boolean pendingInvitation;

    public Group(int groupId, String name, String description, String language, boolean joinable,
            boolean allowedToComment, boolean allowedToPost, int memberCount, boolean joined,
            boolean pendingInvitation, Integer clubId, String avatar, String image) {
        // A null name throws here, before any field is assigned.
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.groupId = groupId;
        this.name = name;
        this.description = description;
        this.language = language;
        this.joinable = joinable;
        this.allowedToComment = allowedToComment;
        this.allowedToPost = allowedToPost;
        this.memberCount = memberCount;
        this.joined = joined;
        this.pendingInvitation = pendingInvitation;
        this.avatar = avatar;
        this.image = image;
        // Non-positive club ids are stored as null
        this.clubId = clubId == null || clubId.intValue() <= 0 ? null : clubId;
    }

    public final boolean isActiveMember() {
        // A pending invitation cancels membership: joined=true with pendingInvitation=true gives
        // false.
        return joined && !pendingInvitation;
    }

    public final boolean isJoinable() {
        return joinable;
    }

    public final boolean isAllowedToPost() {
        return allowedToPost;
    }

    /** A group that can't be joined is private: its feed is for members only. */
    public final boolean isPrivate() {
        return !joinable;
    }
}
