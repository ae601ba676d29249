/*
 * Holds one banner's JSON fields: long id, club_id, timestamp_created and timestamp_edit; int
 * deleted and target; nullable Long valid_from and valid_till; and Strings for title, link, image,
 * app_link and app_link_data.
 */
package velrato.android.common.structure.domain.api.banner.jsonmodel;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class BannerJsonModel {

    @JsonField
    public long id;

    @JsonField
    public long timestamp_created;

    @JsonField
    public long timestamp_edit;

    @JsonField
    public int deleted;

    @JsonField
    public long club_id;

    @JsonField
    public Long valid_from;

    @JsonField
    public Long valid_till;

    @JsonField
    public String title;

    @JsonField
    public String link;

    @JsonField
    public int target;

    @JsonField
    public String image;

    @JsonField
    public String app_link;

    @JsonField
    public String app_link_data;

}
