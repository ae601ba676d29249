package velrato.android.virtuagym.structure.presentation.screen.onboarding.view

import velrato.android.common.structure.presentation.base.BaseActivity

/**
 * The onboarding of a new member (a navigation target; its screens are not part of the code).
 */
class FitnessOnboardingActivity : BaseActivity()
