/*
 * Shows how long support access lasts and lets the user grant or revoke it. onCreate builds the
 * interactor and its requester by hand, then the first load and both buttons each pass a Single of
 * access details to show. show runs it through runOnBackgroundReturnOnMain, writes the result into
 * one label and keeps the subscription in a composite that onDestroy clears.
 */
package app.support.access.view

import android.os.Bundle
import android.text.format.DateUtils
import android.widget.TextView
import android.widget.Toast
import app.android.common.structure.data.api.ApiClient
import app.android.common.structure.domain.api.supportaccess.requester.SupportAccessRequester
import app.support.access.interactor.SupportAccessInteractor
import app.ui.view.runOnBackgroundReturnOnMain
import rx.Single
import rx.subscriptions.CompositeSubscription
import velrato.android.common.structure.domain.UserDetails
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.virtuagym.pro.zonazero.R

/**
 * The grant-access screen (a row of the settings screen): until when the club's support has access
 * to the account, or none; Grant gives support access for the time the server sets, Revoke ends it.
 */
class GrantAccessActivity : BaseActivity() {

    lateinit var interactor: SupportAccessInteractor
    private val subscriptions = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grant_access)
        setTitle(R.string.settings_support_access)
        interactor = SupportAccessInteractor().apply {
            supportAccessRequester = SupportAccessRequester().apply { mApiClient = ApiClient() }
            userDetails = UserDetails()
        }
        // Grant's own result is shown as it is returned, with no extra read.
        findViewById<TextView>(R.id.support_access_grant).setOnClickListener { show(interactor.grant()) }
        // Revoke's result is not shown itself: flatMap follows a successful revoke with a fresh
        // getAccessDetails, so the label is rebuilt from a new read. A failure in either step
        // reaches the error toast.
        findViewById<TextView>(R.id.support_access_revoke).setOnClickListener { show(interactor.revoke().flatMap { interactor.getAccessDetails() }) }
        show(interactor.getAccessDetails())
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() unsubscribes every pending request, so a response that arrives after the screen
        // is gone does not reach its views.
        subscriptions.clear()
    }

    /**
     * Every result goes through this one handler, whichever button led to it. An error shows a
     * long toast and leaves the label as it was.
     */
    private fun show(details: Single<SupportAccessInteractor.SupportAccessDetails>) {
        subscriptions.add(details.runOnBackgroundReturnOnMain().subscribe({
            val until = it.accessUntil.getMillis()
            // A time of zero or below means no access and shows support_access_none. A positive
            // millisecond time is formatted with date and time into support_access_until.
            findViewById<TextView>(R.id.support_access_until).text = if (until > 0) {
                getString(R.string.support_access_until, DateUtils.formatDateTime(this, until, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME))
            } else {
                getString(R.string.support_access_none)
            }
        }, { Toast.makeText(this, R.string.support_access_error, Toast.LENGTH_LONG).show() }))
    }
}
