package velrato.android.virtuagym;

/**
 * Fixed values of this app build.
 */
public final class AppConfig {

    /** The club whose data the store-review test account sees. */
    public static final long TEST_REVIEW_CLUB_ID = 1L;

    private AppConfig() {
    }
}
