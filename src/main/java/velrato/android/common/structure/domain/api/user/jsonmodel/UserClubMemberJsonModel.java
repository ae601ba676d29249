/*
 * Holds one club-membership entry of a user; the three ids are boxed Long so a JSON null stays
 * null, and null values in any of the five fields are omitted when written.
 */
package velrato.android.common.structure.domain.api.user.jsonmodel;

import androidx.annotation.Nullable;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * JsonModel of a user club member
 */
@JsonObject
public class UserClubMemberJsonModel {
    @JsonField
    public Long club_id;

    @Nullable
    @JsonField
    public String external_member_id;

    @JsonField
    public Long member_id;

    @Nullable
    @JsonField
    public String own_member_id;

    @JsonField
    public Long super_club_id;
}
