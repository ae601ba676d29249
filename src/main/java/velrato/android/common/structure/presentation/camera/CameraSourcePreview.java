/*
 * Hosts a SurfaceView that fills the display and starts the camera source on it once
 * startRequested is set and the surface exists. Both the surface callback and each layout pass
 * call startIfReady, so whichever comes last performs the start, and startRequested is then
 * cleared so later layouts do not restart it. After starting, the graphic overlay, if present,
 * receives the preview size oriented to the screen.
 */
package velrato.android.common.structure.presentation.camera;

import android.Manifest;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.RequiresPermission;

import com.crashlytics.android.Crashlytics;


import android.util.Size;

import java.io.IOException;

public class CameraSourcePreview extends ViewGroup {

    public Context context;
    public GraphicOverlay graphicOverlay;
    /**
     * Set by callers together with cameraSource; cleared only after a start succeeds.
     */
    public boolean startRequested;
    public boolean surfaceAvailable;
    public CameraSource cameraSource;
    public SurfaceView surfaceView;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        startRequested = false;
        surfaceAvailable = false;

        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        addView(surfaceView);
    }


    /**
     * Square or undefined orientations count as landscape, since only ORIENTATION_PORTRAIT returns
     * true.
     */
    public final boolean isPortraitMode() {
        int orientation = context.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }

        return false;
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    public final void startIfReady() throws IOException {
        if (startRequested && surfaceAvailable) {
            cameraSource.start(surfaceView.getHolder());
            if (graphicOverlay != null) {
                Size size = cameraSource.previewSize;
                // Example: a 1280 by 720 preview gives the overlay 720 by 1280 in portrait and
                // 1280 by 720 in landscape.
                int min = Math.min(size.getWidth(), size.getHeight());
                int max = Math.max(size.getWidth(), size.getHeight());
                if (isPortraitMode()) {
                    // In portrait the overlay gets the shorter side as width
                    graphicOverlay.setCameraInfo(min, max, cameraSource.facing);
                } else {
                    graphicOverlay.setCameraInfo(max, min, cameraSource.facing);
                }
                graphicOverlay.refresh();
            }
            startRequested = false;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {

        Display display = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        CameraSource cameraSource = this.cameraSource;
        Size previewSize = cameraSource != null ? cameraSource.previewSize : null;
        isPortraitMode();

        // Each child is laid out to the full display size, not to this view's own bounds.
        for (int i = 0; i < getChildCount(); ++i) {
            getChildAt(i).layout(0, 0, size.x, size.y);
        }

        // Retrying here starts a request made after the surface already exists on the next layout
        // pass.
        try {
            startIfReady();
        } catch (SecurityException se) {
            Log.e("CameraSourcePreview", "Do not have permission to start the camera", se);
        } catch (IOException e) {
            Log.e("CameraSourcePreview", "Could not start camera source.", e);
        } catch (RuntimeException re) {
            Log.e("CameraSourcePreview", "Could not start camera source.", re);
            Crashlytics.logException(re);

            Toast.makeText(getContext(), "Could not access the camera.", Toast.LENGTH_LONG).show();
        }


    }

    public class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            surfaceAvailable = true;
            try {
                startIfReady();
            } catch (SecurityException se) {
                Log.e("CameraSourcePreview", "Do not have permission to start the camera", se);
            } catch (IOException e) {
                Log.e("CameraSourcePreview", "Could not start camera source.", e);
            } catch (RuntimeException re) {
                Log.e("CameraSourcePreview", "Could not start camera source.", re);
                Crashlytics.logException(re);

                Toast.makeText(getContext(), "Could not access the camera.", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            // Only clears the flag; the camera source is not stopped here.
            surfaceAvailable = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }
}
