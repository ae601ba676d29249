/*
 * Lists five difficulty levels, each with a numeric id, a title string and two icon resources, and
 * several levels share the same icons. The fromInt function maps a stored id back to its level.
 */
package app.model.difficulty

import app.resources.drawable.DrawableIds
import app.res.StringIds

enum class Difficulty(val id: Int, val titleResId: Int, val iconResId: Int, val alternativeIconResId: Int) {
    NOVICE(0, StringIds.level_novice, DrawableIds.ic_skill_icon_1, DrawableIds.ic_level_1),
    BEGINNER(1, StringIds.level_beginner, DrawableIds.ic_skill_icon_1, DrawableIds.ic_level_1),
    INTERMEDIATE(2, StringIds.level_intermediate, DrawableIds.ic_skill_icon_2, DrawableIds.ic_level_2),
    ADVANCED(3, StringIds.level_advanced, DrawableIds.ic_skill_icon_3, DrawableIds.ic_level_2),
    EXPERT(4, StringIds.level_expert, DrawableIds.ic_skill_icon_3, DrawableIds.ic_level_3);

    companion object {

        @JvmStatic
        fun fromInt(id: Int): Difficulty {
            // An unknown id such as 7 or -1 falls back to EXPERT instead of failing.
            return values().firstOrNull { it.id == id } ?: EXPERT
        }
    }
}
