package club.calvoria.searchdialog

import rx.functions.Action1

/** Keeps a service's check in the dialog's list, so the dialog's Search button sends it. */
class ServiceCheckChangedListener(@Suppress("unused") private val dialog: ClubFinderSearchDialog) :
        Action1<ClubFinderSearchServiceItemViewHolder.ServiceCheckChanged> {

    override fun call(event: ClubFinderSearchServiceItemViewHolder.ServiceCheckChanged) {
        event.item.checked = event.checked
    }
}
