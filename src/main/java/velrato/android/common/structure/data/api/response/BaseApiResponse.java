package velrato.android.common.structure.data.api.response;

import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

/**
 * Base of the LoganSquare API response models; each subclass reads its own "result" field and
 * hands it out as a list.
 */
@JsonObject
public abstract class BaseApiResponse<T> {

    public abstract List<T> getResults();

}
