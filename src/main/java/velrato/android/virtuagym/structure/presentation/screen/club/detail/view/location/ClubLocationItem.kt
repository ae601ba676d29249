package velrato.android.virtuagym.structure.presentation.screen.club.detail.view.location

/** Where a club is: its coordinates and address. */
class ClubLocationItem(val latitude: Double, val longitude: Double, val address: String)
