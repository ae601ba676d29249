package velrato.android.virtuagym.structure.presentation.screen.club.detail.view

import android.view.View

/** The add-club button adds the shown club to the user's clubs. */
class AddClubClickListener(private val activity: ClubDetailActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.presenter.addClubToUserClubs()
    }
}
