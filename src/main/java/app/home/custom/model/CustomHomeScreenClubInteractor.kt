/*
 * Bundles a field-injected banner interactor, tile repository and primary color, with a mutable
 * banners flag that starts false.
 */
package app.home.custom.model

import velrato.android.common.structure.domain.branding.PrimaryColor
import javax.inject.Inject

class CustomHomeScreenClubInteractor @Inject constructor() {

    @Inject
    lateinit var bannerInteractor: ClubBannerWidgetRetrieveInteractor
    @Inject
    lateinit var tileRepository: CustomHomeScreenTileRepository
    @Inject
    lateinit var primaryColor: PrimaryColor

    var hasBanners: Boolean = false
}
