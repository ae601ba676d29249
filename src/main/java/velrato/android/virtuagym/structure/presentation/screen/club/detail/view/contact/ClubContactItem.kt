package velrato.android.virtuagym.structure.presentation.screen.club.detail.view.contact

/** A club's name and how to reach it; empty parts are left out where shown. */
class ClubContactItem(val name: String, val address: String, val phone: String, val email: String, val website: String)
