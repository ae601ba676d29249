package velrato.android.common.structure.presentation.image.loader;

/**
 * The sizes in which the image server delivers the app's pictures.
 */
public enum ImageSize {
    ACTIVITY_STILL_600_600(600, 600),
    ACTIVITY_STREAM_THUMB_64_64(64, 64),
    ACTIVITY_THUMB_180_180(180, 180),
    CHALLENGE_THUMB_600_600(600, 600),
    COACH_HOME_THUMB_220_220(220, 220),
    COMMUNITY_THUMB_220_220(220, 220),
    IMAGE_1280_720(1280, 720);

    public final int width;
    public final int height;

    ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
