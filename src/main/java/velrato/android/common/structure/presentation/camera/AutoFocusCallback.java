package velrato.android.common.structure.presentation.camera;

import android.hardware.Camera;

import java.util.List;

/**
 * After a touch autofocus: puts the scanner's camera back in the focus mode it was started with.
 */
public class AutoFocusCallback implements Camera.AutoFocusCallback {
    public final CameraSource cameraSource;

    public AutoFocusCallback(CameraSource cameraSource) {
        this.cameraSource = cameraSource;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (cameraSource.focusMode != null && focusModes != null && focusModes.contains(cameraSource.focusMode)) {
            parameters.setFocusMode(cameraSource.focusMode);
            camera.setParameters(parameters);
        }
    }
}
