/*
 * Drives the android.hardware.Camera API for the scanner, with its public fields set before start.
 * start opens the camera once, configures it in openCamera and starts the preview on the surface,
 * and a set frameProcessor then passes each preview frame to its detector. stop frees the camera
 * so start can open it again, and release also frees the detector. start, stop and doZoom are
 * synchronized on this object.
 */
package velrato.android.common.structure.presentation.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Size;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * The camera of the scanner: opens the camera facing the requested way with a preview close to
 * the requested size, rate and focus mode, shows it on the preview surface and hands each preview
 * frame to the frame processor's detector.
 */
public class CameraSource {
    public Context context;
    public int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Null keeps the camera's default focus mode, and a mode the camera doesn't list is ignored.
     */
    public String focusMode;
    public int requestedPreviewWidth = 1024;
    public int requestedPreviewHeight = 768;
    /**
     * Frames per second. openCamera multiplies it by 1000 to match the camera's fps ranges.
     */
    public float requestedFps = 30.0f;
    public FrameProcessor frameProcessor;
    public Camera camera;
    /**
     * Set by openCamera to the chosen size. Frames are read at this size, and none are passed on
     * while it is null.
     */
    public Size previewSize;

    /** Hands the preview frames to a detector. */
    public class FrameProcessor implements Camera.PreviewCallback {
        public final Detector<?> detector;

        public FrameProcessor(Detector<?> detector) {
            this.detector = detector;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (data != null && previewSize != null) {
                detector.receiveFrame(new Frame(ByteBuffer.wrap(data), previewSize.getWidth(), previewSize.getHeight()));
            }
        }

        public void release() {
            detector.release();
        }
    }

    public synchronized CameraSource start(SurfaceHolder holder) throws IOException {
        // Calling start on an open camera does nothing and returns the same source.
        if (camera != null) {
            return this;
        }
        camera = openCamera();
        camera.setPreviewDisplay(holder);
        camera.startPreview();
        return this;
    }

    private Camera openCamera() {
        // Falls back to camera 0 when no camera faces the requested way.
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        Camera opened = Camera.open(cameraId);
        Camera.Parameters parameters = opened.getParameters();
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Keeps the size with the smallest sum of width and height gaps. For 1024x768,
                // 1280x720 scores 256+48=304 and 800x600 scores 224+168=392, so 1280x720 wins. On
                // a tie the earlier size stays.
                if (best == null || Math.abs(size.width - requestedPreviewWidth) + Math.abs(size.height - requestedPreviewHeight)
                        < Math.abs(best.width - requestedPreviewWidth) + Math.abs(best.height - requestedPreviewHeight)) {
                    best = size;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            previewSize = new Size(best.width, best.height);
        } else {
            // Without a size list, frames are read at the requested size, which is not set on the
            // camera.
            previewSize = new Size(requestedPreviewWidth, requestedPreviewHeight);
        }
        // 30.0 fps becomes 30000, the unit getSupportedPreviewFpsRange uses.
        int fps = (int) (requestedFps * 1000);
        List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
        if (ranges != null) {
            for (int[] range : ranges) {
                // Uses the first listed range that contains the rate, e.g. [15000, 30000] for
                // 30000. If none does, the camera's own range stays.
                if (range[0] <= fps && fps <= range[1]) {
                    parameters.setPreviewFpsRange(range[0], range[1]);
                    break;
                }
            }
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusMode != null && focusModes != null && focusModes.contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        // All settings reach the camera in this one setParameters call.
        opened.setParameters(parameters);
        if (frameProcessor != null) {
            opened.setPreviewCallback(frameProcessor);
        }
        return opened;
    }

    public synchronized void stop() {
        if (camera != null) {
            camera.stopPreview();
            // Clearing the callback before release stops frames going to the detector.
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    public void release() {
        // Frees the camera first, then the detector.
        stop();
        if (frameProcessor != null) {
            frameProcessor.release();
        }
    }

    /** Zooms one step in for a spreading pinch (scale above 1), one step out otherwise. */
    public synchronized int doZoom(float scale) {
        if (camera == null) {
            return 0;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isZoomSupported()) {
            return 0;
        }
        int maxZoom = parameters.getMaxZoom();
        // One step is a tenth of the maximum zoom, but at least 1: a maximum of 35 gives steps of
        // 3, and a maximum of 5 gives 1.
        int step = Math.max(1, maxZoom / 10);
        int zoom = parameters.getZoom() + (scale > 1 ? step : -step);
        // Clamped to 0..maxZoom. The new zoom is returned, or 0 when there is no open camera or no
        // zoom support.
        zoom = Math.max(0, Math.min(maxZoom, zoom));
        parameters.setZoom(zoom);
        camera.setParameters(parameters);
        return zoom;
    }
}
