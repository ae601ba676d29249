package velrato.android.common.structure.presentation.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view over the camera preview; knows the preview's size and which camera it shows.
 */
public class GraphicOverlay extends View {
    public int previewWidth;
    public int previewHeight;
    public int facing;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.facing = facing;
        postInvalidate();
    }

    public void refresh() {
        postInvalidate();
    }
}
