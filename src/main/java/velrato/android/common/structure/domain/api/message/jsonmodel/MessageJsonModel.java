/*
 * Plain data holder for one message; the naming policy maps each camelCase field to a snake_case
 * key, for example nrComments to nr_comments.
 */
package velrato.android.common.structure.domain.api.message.jsonmodel;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject(fieldNamingPolicy = JsonObject.FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
public class MessageJsonModel {
    @JsonField
    public int messageId;

    @JsonField
    public int userId;

    @JsonField
    public String userDisplayname;

    @JsonField
    public String userAvatar;

    @JsonField
    public boolean postedByEmployee = false;

    @JsonField
    public String message;

    @JsonField
    public int timestamp;

    @JsonField
    public int nrLikes;

    @JsonField
    public int nrComments;

    @JsonField
    public int userLiked;

    @JsonField
    public String image;

    @JsonField
    public String videoUrl;

    /**
     * These defaults of 0 stay when the key is absent from parsed JSON, while an explicit null
     * replaces them with null.
     */
    @JsonField
    public Integer imageWidth = 0;

    @JsonField
    public Integer imageHeight = 0;
}
