package club.calvoria.list

import velrato.android.common.structure.data.api.club.ClubSearchResponse

/** A club tapped in the club finder's list. */
class ClubFinderListItemClicked(val club: ClubSearchResponse.FoundClub)
