package velrato.android.common.structure.domain.model.club.feature

/**
 * A feature a club can switch on, under its name in the club feature table.
 */
enum class ClubFeature(private val featureName: String) {
    SCHEDULE("schedule");

    fun getName(): String = featureName
}
