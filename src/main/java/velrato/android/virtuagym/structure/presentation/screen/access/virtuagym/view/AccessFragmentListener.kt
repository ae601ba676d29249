/*
 * Forwards the access fragment's callbacks to its AccessActivity. Login and sign-up credentials go
 * to the activity's access presenter, animation state changes drive the club logo, and a stopped
 * carousel does nothing.
 */
package velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.view

import velrato.android.virtuagym.structure.presentation.widget.splashscreen.view.AccessFragment

/**
 * Passes the access fragment's requests to the access screen's presenter.
 */
class AccessFragmentListener(private val activity: AccessActivity) : AccessFragment.Listener {

    override fun onCarouselStopped() {
    }

    override fun onAnimationStateChanged(animationState: AccessFragment.AnimationState) {
        AccessActivity.animateClubLogo(activity, animationState)
    }

    override fun onLoginClicked(email: String, password: String) {
        activity.accessPresenter.onLogin(email, password)
    }

    override fun onSignUpClicked(email: String, password: String) {
        activity.accessPresenter.onSignUp(email, password)
    }
}
