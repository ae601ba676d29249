package velrato.android.virtuagym.structure.domain.model.schedule;

import com.google.gson.annotations.SerializedName;

/**
 * One instructor of a class.
 */
public final class Instructor {
    public String name;
    @SerializedName("image_url")
    public String imageUrl;
}
