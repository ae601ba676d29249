package velrato.android.common.structure.presentation.camera;

/**
 * Runs one autofocus of the scanner's camera (after a touch switched it to auto focus).
 */
public class AutoFocusRunnable implements Runnable {
    public final CameraSource cameraSource;

    public AutoFocusRunnable(CameraSource cameraSource) {
        this.cameraSource = cameraSource;
    }

    @Override
    public void run() {
        if (cameraSource.camera != null) {
            cameraSource.camera.autoFocus(new AutoFocusCallback(cameraSource));
        }
    }
}
