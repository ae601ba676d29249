package velrato.android.virtuagym.structure.presentation.screen.club.detail.view.openinghours

/** A club's opening hours: for each day it opens (1 Monday to 7 Sunday), its hours. */
class ClubOpeninghoursItem(val days: List<Day>) {

    class Day(val day: Int, val hours: String)
}
