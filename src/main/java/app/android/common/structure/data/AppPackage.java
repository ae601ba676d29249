package app.android.common.structure.data;

/**
 * The installed app's package name, sent along with the current-user request.
 */
public class AppPackage {
    public final String packageName;

    public AppPackage(String packageName) {
        this.packageName = packageName;
    }
}
