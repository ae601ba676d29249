/*
 * Card listing the ways to contact the coach. CoachContactInfoPresenter decides the rows and the
 * title and calls back through its View interface. Its collaborators are built in init rather than
 * injected. Tapped rows go to the presenter. For a call, the card asks for confirmation and only
 * OK leads to the dialer, while e-mail goes straight back to the presenter.
 */
package velrato.android.virtuagym.structure.presentation.widget.card.coach.contactinfo.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.coach.detail.presenter.CoachDetailsBus
import velrato.android.common.structure.presentation.navigation.ExternalActionHandler
import velrato.android.common.structure.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.widget.card.accountnavigation.model.NavigationCardItem
import velrato.android.virtuagym.structure.presentation.widget.card.coach.contactinfo.presenter.CoachContactInfoPresenter

/**
 * The coach detail's contact card: rows to call the coach (after a confirmation) and to e-mail them.
 */
class CoachContactInfoCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), CoachContactInfoPresenter.View {

    val presenter = CoachContactInfoPresenter()

    init {
        View.inflate(context, R.layout.widget_coach_detail_card, this)
        findViewById<TextView>(R.id.card_title).setText(R.string.coach_contact)
        presenter.externalActionHandler = ExternalActionHandler(context)
        presenter.resourceRetriever = ResourceRetriever()
        presenter.coachDetailsBus = CoachDetailsBus()
    }

    /** The detail screen clears no subscription of this card when it pauses, so each resume starts afresh. */
    fun onViewResumed() {
        // Clearing first means that, however often the card resumes, only the subscriptions made
        // by this call remain.
        presenter.clearSubscriptions()
        presenter.subscribeToBus(this)
    }

    /**
     * Rows are rebuilt from scratch on each call, so an empty list leaves the card with no rows.
     * Each row's listener captures its own item.
     */
    override fun showNavigationItems(items: List<NavigationCardItem>) {
        val rows = findViewById<LinearLayout>(R.id.card_items)
        rows.removeAllViews()
        items.forEach { item ->
            rows.addView(TextView(context).apply {
                text = item.title
                setOnClickListener { presenter.onNavigationItemClicked(item) }
            })
        }
    }

    override fun setCardTitle(title: String) {
        findViewById<TextView>(R.id.card_title).text = title
    }

    /**
     * Cancel has no listener, so it closes the dialog without dialing.
     */
    override fun showCallConfirmation() {
        AlertDialog.Builder(context)
                .setMessage(R.string.coach_contact_call_confirmation)
                .setPositiveButton(android.R.string.ok) { _, _ -> showPhoneDialer() }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
    }

    /**
     * The View method routes back to the presenter, which holds the ExternalActionHandler set in
     * init.
     */
    override fun showEmailComposer() {
        presenter.openEmailComposer()
    }

    override fun showPhoneDialer() {
        presenter.openPhoneDialer()
    }
}
