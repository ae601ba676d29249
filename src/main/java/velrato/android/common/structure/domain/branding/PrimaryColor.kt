/*
 * Gives BrandingColors the preference key of the club's primary colour and the colour resource to
 * fall back on. Together these two values are all the class adds to its parent.
 */
package velrato.android.common.structure.domain.branding

import app.branding.BrandingColors
import app.core.base.Preferences
import app.resources.ResourceProvider
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The club's primary colour (preference [KEY]), else the app's primary colour.
 */
class PrimaryColor(resourceProvider: ResourceProvider, preferences: Preferences) : BrandingColors(resourceProvider, preferences) {
    override val preferenceKey = KEY
    override val defaultColorResId = R.color.branding_primary_default

    companion object {
        /**
         * KEY is public so that other code can store the primary colour under the same key this
         * class reads.
         */
        const val KEY = "primary_club.primary_color"
    }
}
