package app.branding

import app.core.base.Preferences
import app.resources.ResourceProvider
import app.ui.view.parseHexColor

/**
 * A branding colour: the club's colour as stored in the preferences (a hex code such as "#1E88E5"),
 * or the app's own colour when the club has none or an unreadable one.
 */
abstract class BrandingColors(private val resourceProvider: ResourceProvider, private val preferences: Preferences) {

    abstract val preferenceKey: String

    abstract val defaultColorResId: Int

    val color: Int
        @JvmName("color") get() = preferences.getString(preferenceKey, null).parseHexColor(resourceProvider.getColor(defaultColorResId))

    /** The colour, for callers that ask for it by its getter. */
    fun getColor(): Int = color
}
