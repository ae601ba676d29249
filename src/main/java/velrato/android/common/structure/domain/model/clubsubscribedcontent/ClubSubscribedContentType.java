package velrato.android.common.structure.domain.model.clubsubscribedcontent;

/**
 * The kinds of content a club can take from another (content) club; the value is the
 * content_type column of the club subscribed content table.
 */
public enum ClubSubscribedContentType {
    WORKOUTS("workouts");

    public final String technicalValue;

    ClubSubscribedContentType(String technicalValue) {
        this.technicalValue = technicalValue;
    }
}
