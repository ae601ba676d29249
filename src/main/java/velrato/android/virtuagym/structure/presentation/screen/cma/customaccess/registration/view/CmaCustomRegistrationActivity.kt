package velrato.android.virtuagym.structure.presentation.screen.cma.customaccess.registration.view

import velrato.android.common.structure.presentation.base.BaseActivity

/**
 * Registration with a club member id (a navigation target; its screen is not part of the code).
 */
class CmaCustomRegistrationActivity : BaseActivity()
