package app.workout.clubcontent;

/**
 * A row of the club subscribed content table: the club and the content club it takes content from.
 */
public class ClubSubscribedContent {

    public final long clubId;
    public final long contentClubId;

    public ClubSubscribedContent(long clubId, long contentClubId) {
        this.clubId = clubId;
        this.contentClubId = contentClubId;
    }
}
