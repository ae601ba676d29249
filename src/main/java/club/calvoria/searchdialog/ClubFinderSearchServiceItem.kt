package club.calvoria.searchdialog

import velrato.android.common.structure.data.api.club.ClubServicesResponse

/** A club service in the search dialog's list, checked when the search is to be limited to it. */
class ClubFinderSearchServiceItem(service: ClubServicesResponse.ClubService) {
    val key = service.key
    val name = service.name
    var checked = false
}
