package velrato.android.common.structure.data.model.club.time

/** Writes a time of day given in minutes after midnight as "HH:mm". */
class TimeFormatter {

    fun format(minutes: Int) = String.format("%02d:%02d", minutes / 60, minutes % 60)
}
