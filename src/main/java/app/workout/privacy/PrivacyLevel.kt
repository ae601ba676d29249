package app.workout.privacy

import app.util.CollectionUtils
import app.res.StringIds

enum class PrivacyLevel constructor(val technicalValue: Int, val nameResId: Int) {

    /**
     * Who can see: Only the user
     */
    MYSELF(
            technicalValue = 0,
            nameResId = StringIds.myself
    ),

    /**
     * Who can see: Staff
     */
    STAFF(
            technicalValue = 3,
            nameResId = StringIds.staff_members
    ),

    /**
     * Who can see: Everyone in the club
     */
    EVERYONE_IN_CLUB(
            technicalValue = 6,
            nameResId = StringIds.everyone_in_my_club
    ),

    /**
     * Who can see: Everyone on the platform
     */
    EVERYONE(technicalValue = 9,
            nameResId = StringIds.everyone_of_virtuagym
    );

    companion object {

        /**
         * Workouts offer every level except EVERYONE, so platform-wide sharing is not a choice
         * here.
         */
        @JvmField
        val WORKOUT: List<PrivacyLevel> = CollectionUtils.listOf(MYSELF, STAFF, EVERYONE_IN_CLUB)

        /**
         * Matches on the stored technical value (0, 3, 6, 9), not the ordinal, so reordering
         * constants keeps lookups intact.
         */
        fun findByTechnicalValue(technicalValue: Int): PrivacyLevel {
            for (privacyLevel in PrivacyLevel.values()) {
                if (privacyLevel.technicalValue == technicalValue) {
                    return privacyLevel
                }
            }
            // Unknown values fall back to the most restrictive level, so an unrecognised value
            // never widens visibility.
            return MYSELF
        }
    }
}
