package community.compose.presenter

import community.bus.CommunityBus
import velrato.android.common.structure.domain.UserDetails
import velrato.android.common.structure.domain.branding.PrimaryColor

/** The community stream's compose item: the signed-in user whose picture it shows. */
class CommunityComposeItemPresenter {
    lateinit var userDetails: UserDetails
    lateinit var primaryColor: PrimaryColor
    lateinit var bus: CommunityBus

    interface View {
        fun setContentTypePosition(position: Int)

        fun setWritePostImage(imageId: String)
    }
}
