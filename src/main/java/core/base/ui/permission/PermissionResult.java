package core.base.ui.permission;

/**
 * The outcome of a runtime permission request: granted only when every asked permission was granted.
 */
public class PermissionResult {
    public final boolean granted;

    public PermissionResult(boolean granted) {
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
