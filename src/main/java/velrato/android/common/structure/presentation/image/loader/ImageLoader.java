package velrato.android.common.structure.presentation.image.loader;

import android.text.TextUtils;

/**
 * Builds the URLs of the app's pictures in the size a view shows them.
 */
public class ImageLoader {

    /** The picture's URL asking for the given size; null when there is no picture. */
    public String createUrl(String imageUrl, ImageSize size) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "size=" + size.width + "x" + size.height;
    }
}
