package velrato.android.common.structure.presentation.image.loader

/**
 * The sizes the server scales images to; [path] names the size in an image URL.
 */
enum class ImageSize(val width: Int, val height: Int) {
    ACTIVITY_STREAM_THUMB_64_64(64, 64),
    ACTIVITY_THUMB_180_180(180, 180),
    ACTIVITY_STILL_600_600(600, 600),
    CHALLENGE_THUMB_600_600(600, 600),
    COACH_HOME_THUMB_220_220(220, 220),
    COMMUNITY_THUMB_220_220(220, 220),
    IMAGE_1280_720(1280, 720);

    val path: String
        get() = "${width}x$height"
}
