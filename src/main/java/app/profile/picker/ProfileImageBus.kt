package app.profile.picker

import android.graphics.Bitmap
import app.android.common.structure.data.RxBus
import rx.Subscription
import rx.functions.Action1

class ProfileImageBus : RxBus() {

    fun subscribeProfileImageClicked(action: Action1<*>): Subscription = subscribe(imageClickedSubject, action)

    companion object {

        // Companion subjects are shared by every ProfileImageBus instance, so all buses see the
        // same events.
        @JvmField
        val imageClickedSubject: n2.z.a<Void> = n2.z.a.a()

        @JvmField
        val imagePickedSubject: n2.z.a<Bitmap> = n2.z.a.a()

    }

}
