package velrato.android.features.core.injection.module.activity.screen.compose.post

import android.app.Activity

/**
 * The compose-post screen's module: holds the activity its screen objects are made for.
 */
class ComposePostModule(val activity: Activity)
