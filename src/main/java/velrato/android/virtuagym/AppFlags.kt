package velrato.android.virtuagym

/**
 * App-wide switches of this build.
 */
object AppFlags {
    /** Turns Google Smart Lock off on the access screens. */
    @JvmField
    var disableSmartLock: Boolean = false
}
