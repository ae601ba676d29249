/*
 * Gives BrandingColors the preference key of the club's accent colour and the colour resource to
 * fall back on. Together these two values are all the class adds to its parent.
 */
package velrato.android.common.structure.domain.branding

import app.branding.BrandingColors
import app.core.base.Preferences
import app.resources.ResourceProvider
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The club's accent colour (preference [KEY]), else the app's accent colour.
 */
class AccentColor(resourceProvider: ResourceProvider, preferences: Preferences) : BrandingColors(resourceProvider, preferences) {
    override val preferenceKey = KEY
    override val defaultColorResId = R.color.branding_accent_default

    companion object {
        /**
         * KEY is public so that other code can store the accent colour under the same key this
         * class reads.
         */
        const val KEY = "primary_club.accent_color"
    }
}
