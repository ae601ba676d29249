package velrato.android.virtuagym.structure.presentation.screen.club.detail.view.services

/** The names of the services a club offers. */
class ClubServicesItem(val names: List<String>)
