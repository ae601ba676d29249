/*
 * Carries profile image clicks and picked bitmaps on publish subjects, and click actions attach
 * through the base class's subscribe.
 */
package app.profile.picker

import android.graphics.Bitmap
import app.common.data.RxBus
import rx.Subscription
import rx.subjects.PublishSubject
import rx.functions.Action1

class ProfileImageBus : RxBus() {

    fun subscribeProfileImageClicked(action: Action1<*>): Subscription = subscribe(imageClickedSubject, action)

    companion object {

        @JvmField
        val imageClickedSubject: PublishSubject<Void> = PublishSubject.create()

        @JvmField
        val imagePickedSubject: PublishSubject<Bitmap> = PublishSubject.create()

    }

}
