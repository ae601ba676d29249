package velrato.android.common.structure.presentation.screen.devsettings.view

import velrato.android.common.structure.presentation.base.BaseActivity

/**
 * The developer settings (a navigation target; its screen is not part of the code).
 */
class DevSettingsActivity : BaseActivity()
