/*
 * Holds one group record as public mutable fields that its mapper reads and writes directly, with
 * each JSON key equal to its field name. Int and boolean fields default to 0 and false when a key
 * is absent, and any string field may stay null.
 */
package velrato.android.common.structure.domain.api.group.jsonmodel;

import androidx.annotation.Nullable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class GroupJsonModel {
    @JsonField
    public String avatar;
    @JsonField
    public int group_id;
    @JsonField
    public String club_id;
    @JsonField
    public String header_image;

    @Nullable
    @JsonField
    public String descr;

    @JsonField
    public String name;
    @JsonField
    public boolean pending_invitation;
    @JsonField
    public int nr_members;
    @JsonField
    public int allowed_to_comment;
    @JsonField
    public String language;
    @JsonField
    public boolean allowed_to_post;
    @JsonField
    public boolean joined;
    @JsonField
    public boolean joinable;
}
