/*
 * Shows the coach membership screen with silver, gold and diamond tiers, and acts as the View the
 * presenter drives. onCreate builds the presenter and its collaborators from the app component,
 * prepares the toolbar, texts and click listeners, then hands the activity to the presenter
 * through onViewCreated. Taps on tiers and on the buy/update button go to the presenter, which
 * calls back the tier selection, price, title and button methods here. An animated tier selection
 * blocks tier taps, fades the tier colours, slides the selector and flies the spaceship out and
 * back in, and taps come back when the spaceship lands. currentTierColor and slideAnimation carry
 * state from one selection to the next.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.membership.view

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import velrato.android.common.structure.data.iab.IabInteractor
import velrato.android.common.structure.domain.db.membership.repository.MembershipRepository
import app.ui.view.addSystemBottomMargin
import app.ui.view.fadeIn
import app.ui.view.gone
import app.ui.view.show
import velrato.android.common.structure.domain.model.membership.Membership
import velrato.android.common.structure.domain.model.sku.CoachSku
import velrato.android.common.structure.presentation.base.BaseActivity
import app.ui.picker.DialogFactory
import velrato.android.features.injection.component.provider.activity.extensions.provideComponent
import velrato.android.virtuagym.injection.component.AppComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.coach.membership.model.CoachIabInteractor
import velrato.android.virtuagym.structure.presentation.screen.coach.membership.model.CoachMembershipInteractor
import velrato.android.virtuagym.structure.presentation.screen.coach.membership.presenter.CoachMembershipPresenter
import app.dialog.fragment.CustomDialogFragment
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_coach_membership.*

class CoachMembershipActivity : BaseActivity(),
    CoachMembershipPresenter.View {

    companion object {
        /**
         * Builds an explicit intent for this screen with no extras.
         */
        fun constructIntent(context: Context): Intent {
            return Intent(
                context,
                CoachMembershipActivity::class.java
            )
        }

        /**
         * Duration shared by the tier colour fades and the selector slide. The spaceship
         * animations load their own timing from resources and do not use this value.
         */
        const val ANIMATION_DURATION_MILLIS = 200L
    }

    @Inject
    lateinit var presenter: CoachMembershipPresenter

    @Inject
    lateinit var dialogFactory: DialogFactory

    // Only assigned in showConfirmationMessage, so it must not be read before that runs.
    private lateinit var updatedMembershipConfirmation: CoachMembershipConfirmationFragment
    // Last selector slide animator, kept so that a new slide can cancel the one still running. It
    // stays uninitialized until the first animated selection, which is why it is checked with
    // isInitialized.
    private lateinit var slideAnimation: ObjectAnimator
    // Colour the tier backgrounds are taken to show now. It is the start colour of the next fade
    // and is replaced after every change. Because it starts at gold, the first change fades from
    // gold.
    private var currentTierColor = R.color.membership_tier_gold

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_coach_membership)

        // The cast assumes the provided component is the app-level AppComponent; any other type
        // throws ClassCastException.
        val component = provideComponent(this) as AppComponent
        // The presenter is assembled by hand. Each collaborator is either taken from the component
        // or created new, and all are assigned before the presenter is stored in this activity.
        val coachMembershipPresenter = CoachMembershipPresenter()
        coachMembershipPresenter.coachDataSource = component.coachDataSourceProvider.get()
        val coachIabInteractor = CoachIabInteractor()
        val iabInteractor = IabInteractor()
        iabInteractor.billingClientFactory = component.billingClientProvider.get()
        coachIabInteractor.iabInteractor = iabInteractor
        coachMembershipPresenter.coachIabInteractor = coachIabInteractor
        coachMembershipPresenter.coachMembershipInteractor = CoachMembershipInteractor()
        coachMembershipPresenter.membershipRepository = MembershipRepository()
        coachMembershipPresenter.coachInteractor = component.coachInteractor()
        component.userDetails()
        coachMembershipPresenter.membershipInteractor = component.membershipInteractor()
        coachMembershipPresenter.analyticsInteractor = component.analyticsInteractor()
        // Stores the assembled presenter in the presenter field. This must happen before any
        // presenter call below, or the lateinit field throws.
        CoachMembershipActivity_MembersInjector.injectPresenter(
            this,
            coachMembershipPresenter
        )

        CoachMembershipActivity_MembersInjector.injectDialogFactory(
            this,
            component.dialogFactory()
        )

        // Views are prepared before the presenter gets the activity, so the listeners, texts and
        // hidden tier holder are in place when it starts calling back.
        initToolbar()
        initNavigationBar()
        initClickListeners()
        initClientsText()
        initMonthlyText()
        initTierAlpha()

        presenter.onViewCreated(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Ends the billing connection if the presenter holds a client; nothing happens when it is
        // null.
        presenter.billingClient?.endConnection()
    }

    override fun onPause() {
        super.onPause()
        // Stops the presenter's subscriptions while the screen is not in front.
        presenter.unsubscribe()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the screen is tracked again each time the user comes back to
        // it.
        presenter.trackScreen()
    }

    override fun selectSilverTier(
        animate: Boolean,
        isCoachCurrentMembership: Boolean
    ) {
        // The gradient is set at once in both branches; only colours, spaceship and selector are
        // animated.
        setTierGradientToSilver()
        if (animate) {
            // Tier taps stay blocked until the spaceship fly-in ends, so a second selection cannot
            // start while these animations run.
            disableTierClickListeners()
            animateTierColorsToSilver()
            animateSpaceshipToSilver()
            animateTierSelectorToSilver(
                isCoachCurrentMembership
            )
        } else {
            // Instant path: the same end state as the animated branch, with no click blocking.
            setTierColorsToSilver()
            setSpaceshipToSilver()
            setTierSelectorToSilver(
                isCoachCurrentMembership
            )
        }
    }

    override fun selectGoldTier(
        animate: Boolean,
        isCoachCurrentMembership: Boolean
    ) {
        // Same flow as selectSilverTier, with the gold gradient, colours, spaceship and selector
        // position 1.
        setTierGradientToGold()
        if (animate) {
            disableTierClickListeners()
            animateTierColorsToGold()
            animateSpaceshipToGold()
            animateTierSelectorToGold(
                isCoachCurrentMembership
            )
        } else {
            setTierColorsToGold()
            setSpaceshipToGold()
            setTierSelectorToGold(
                isCoachCurrentMembership
            )
        }
    }

    override fun selectDiamondTier(
        animate: Boolean,
        isCoachCurrentMembership: Boolean
    ) {
        // Same flow as selectSilverTier, with the diamond gradient, colours, spaceship and
        // selector position 2.
        setTierGradientToDiamond()
        if (animate) {
            disableTierClickListeners()
            animateTierColorsToDiamond()
            animateSpaceshipToDiamond()
            animateTierSelectorToDiamond(
                isCoachCurrentMembership
            )
        } else {
            setTierColorsToDiamond()
            setSpaceshipToDiamond()
            setTierSelectorToDiamond(
                isCoachCurrentMembership
            )
        }
    }

    override fun showTiers() {
        // The tier holder starts fully transparent (see initTierAlpha), so this fade-in is what
        // first makes the tiers visible.
        tier_buy_holder.fadeIn()
    }

    override fun launchSubscriptionPurchaseFlow(client: BillingClient, params: BillingFlowParams) {
        // Opens the billing library's purchase UI with this activity as host; the result is not
        // handled here.
        client.launchBillingFlow(this, params)
    }

    override fun setPriceSilverMembership(price: String) {
        tier_silver_price.text = price
    }

    override fun setPriceGoldMembership(price: String) {
        tier_gold_price.text = price
    }

    override fun setPriceDiamondMembership(price: String) {
        tier_diamond_price.text = price
    }

    override fun setAmountOfClientsSilverMembership(amount: Int) {
        tier_silver_clients_amount.text = amount.toString()
    }

    override fun setAmountOfClientsGoldMembership(amount: Int) {
        tier_gold_clients_amount.text = amount.toString()
    }

    override fun setAmountOfClientsDiamondMembership(amount: Int) {
        tier_diamond_clients_amount.text = amount.toString()
    }

    override fun setFreeMembershipScreenTitle() {
        // Title format is "<current membership label>: <tier label>"; the three methods below
        // differ only in the tier string.
        val message =
            resources.getString(R.string.current_membership) + ": " + resources.getString(R.string.tier_free)
        current_membership.text = message
    }

    override fun setSilverMembershipScreenTitle() {
        val message =
            resources.getString(R.string.current_membership) + ": " + resources.getString(R.string.tier_silver)
        current_membership.text = message
    }

    override fun setGoldMembershipScreenTitle() {
        val message =
            resources.getString(R.string.current_membership) + ": " + resources.getString(R.string.tier_gold)
        current_membership.text = message
    }

    override fun setDiamondMembershipScreenTitle() {
        val message =
            resources.getString(R.string.current_membership) + ": " + resources.getString(R.string.tier_diamond)
        current_membership.text = message
    }

    override fun enableActionButton() {
        upgrade_downgrade_button.enable()
    }

    override fun disableActionButton() {
        upgrade_downgrade_button.disable()
    }

    override fun setActionButtonTextFreeMembership() {
        upgrade_downgrade_button.text = resources.getString(R.string.buy)
    }

    override fun setActionButtonTextPaidMembership() {
        upgrade_downgrade_button.text = resources.getString(R.string.update)
    }

    override fun showCancelMembershipButton() {
        // The cancel button sits below the action button. Zero margins on the action button plus a
        // system bottom margin on the cancel button keep the bottom inset on the lowest visible
        // button.
        cancel_membership_button.show()
        (upgrade_downgrade_button.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
        // Needed so the changed margin params take effect.
        upgrade_downgrade_button.requestLayout()
        cancel_membership_button.addSystemBottomMargin()
    }

    override fun hideCancelMembershipButton() {
        cancel_membership_button.gone()
        // With the cancel button gone, the action button is the lowest view and takes the system
        // bottom margin.
        upgrade_downgrade_button.addSystemBottomMargin()
    }

    override fun hideLoader() {
        loader.gone()
    }

    override fun showMessageMembershipBoughtOniOS() {
        // Inflates the stubbed message view that tells the user the membership was bought on iOS.
        membership_ios.inflate()
    }

    override fun showConfirmationMessage() {
        // A new fragment is created on each call and replaces any earlier one in the holder.
        updatedMembershipConfirmation = CoachMembershipConfirmationFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .replace(membership_confirmation_holder.id, updatedMembershipConfirmation)
            .commitAllowingStateLoss()
        // Brings the holder forward so the confirmation is drawn above the sibling views.
        membership_confirmation_holder.bringToFront()
        updatedMembershipConfirmation.setListener(object : CustomDialogFragment.Listener {
            override fun onPositiveClicked() {
                // Confirming closes the screen. The other callbacks do nothing.
                presenter.view.finish()
            }

            override fun onNegativeClicked() {
            }

            override fun onNeutralClicked() {
            }

            override fun dialogClosed() {
            }
        })
    }

    override fun showCancelMembershipDialog() {
        dialogFactory.createDialog(
            title = R.string.cancel_membership,
            content = R.string.how_to_cancel_membership
        ).show()
    }

    private fun animateSpaceshipTo(newSpaceshipId: Int) {
        animateSpaceshipOut(newSpaceshipId)
    }

    private fun animateSpaceshipOut(newSpaceshipId: Int) {
        // Drops any spaceship animation still pending before starting the fly-out.
        membership_spaceship.clearAnimation()

        val animationOut = AnimationUtils.loadAnimation(this, R.anim.spaceship_fly_out)
        animationOut.interpolator = AccelerateInterpolator(2.5f)
        animationOut.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            // Chains the fly-in after the fly-out, so the new drawable is only shown once the old
            // ship has left.
            override fun onAnimationEnd(animation: Animation?) {
                animateSpaceshipIn(newSpaceshipId)
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        membership_spaceship.animation = animationOut
    }

    private fun animateSpaceshipIn(newSpaceshipId: Int) {
        membership_spaceship.clearAnimation()
        // The drawable is swapped between the two halves, while the ship is out of view.
        membership_spaceship.setImageDrawable(
            ContextCompat.getDrawable(this, newSpaceshipId))
        val animationIn = AnimationUtils.loadAnimation(this, R.anim.spaceship_fly_in)
        animationIn.interpolator = DecelerateInterpolator(1.5f)
        animationIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Tier taps are enabled again only here, at the end of the whole out-and-in
                // sequence.
                enableTierClickListeners()
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        membership_spaceship.animation = animationIn
    }

    private fun animateSpaceshipToSilver() {
        animateSpaceshipTo(R.drawable.ic_spaceship_silver)
    }

    private fun animateSpaceshipToGold() {
        animateSpaceshipTo(R.drawable.ic_spaceship_gold)
    }

    private fun animateSpaceshipToDiamond() {
        animateSpaceshipTo(R.drawable.ic_spaceship_diamond)
    }

    private fun setSpaceshipToSilver() {
        membership_spaceship.setImageResource(R.drawable.ic_spaceship_silver)
    }

    private fun setSpaceshipToGold() {
        membership_spaceship.setImageResource(R.drawable.ic_spaceship_gold)
    }

    private fun setSpaceshipToDiamond() {
        membership_spaceship.setImageResource(R.drawable.ic_spaceship_diamond)
    }

    private fun animateTierColorsToSilver() {
        changeTierColors(R.color.membership_tier_silver, true)
    }

    private fun animateTierColorsToGold() {
        changeTierColors(R.color.membership_tier_gold, true)
    }

    private fun animateTierColorsToDiamond() {
        changeTierColors(R.color.membership_tier_diamond, true)
    }

    private fun setTierColorsToSilver() {
        changeTierColors(R.color.membership_tier_silver, false)
    }

    private fun setTierColorsToGold() {
        changeTierColors(R.color.membership_tier_gold, false)
    }

    private fun setTierColorsToDiamond() {
        changeTierColors(R.color.membership_tier_diamond, false)
    }

    private fun changeTierColor(
        view: View,
        newColorId: Int,
        hasAnimation: Boolean
    ) {
        // Clears any view animation on the background; the ValueAnimator started below is separate
        // and is not cancelled by this.
        view.clearAnimation()

        // Reads the start colour before changeTierColors updates currentTierColor, so all three
        // views fade from the same colour.
        val colorFrom = ContextCompat.getColor(this, currentTierColor)
        val colorTo = ContextCompat.getColor(this, newColorId)

        // A duration of 0 makes the animator jump straight to colorTo, so the instant path still
        // goes through the same update listener.
        val animationDuration = if (hasAnimation) ANIMATION_DURATION_MILLIS else 0L
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        colorAnimation.duration = animationDuration
        // The ArgbEvaluator blends the colours channel by channel, and each frame sets the
        // interpolated colour as the background.
        colorAnimation.addUpdateListener { animator ->
            view.setBackgroundColor(animator.animatedValue as Int)
        }
        colorAnimation.start()
    }

    private fun changeTierColors(
        newColorId: Int,
        hasAnimation: Boolean
    ) {
        changeTierColor(tier_silver_background, newColorId, hasAnimation)
        changeTierColor(tier_gold_background, newColorId, hasAnimation)
        changeTierColor(tier_diamond_background, newColorId, hasAnimation)

        // Updated only after all three fades have started. Setting it earlier would make colorFrom
        // equal colorTo for the later views.
        currentTierColor = newColorId
    }

    private fun animateTierSelectorToSilver(
        isCoachCurrentMembership: Boolean
    ) {
        val newTitle: String = if (isCoachCurrentMembership) {
            getString(R.string.your_plan)
        } else {
            getString(R.string.basic)
        }

        // Position 0 is the weight of the left spacer; 0 puts the selector over the first (silver)
        // tier.
        animateTierSelectorPositionAndText(0, newTitle)
    }

    private fun animateTierSelectorToGold(
        isCoachCurrentMembership: Boolean
    ) {
        val newTitle: String = if (isCoachCurrentMembership) {
            getString(R.string.your_plan)
        } else {
            getString(R.string.most_popular)
        }

        animateTierSelectorPositionAndText(1, newTitle)
    }

    private fun animateTierSelectorToDiamond(
        isCoachCurrentMembership: Boolean
    ) {
        val newTitle: String = if (isCoachCurrentMembership) {
            getString(R.string.your_plan)
        } else {
            getString(R.string.best_value)
        }

        animateTierSelectorPositionAndText(2, newTitle)
    }

    private fun setTierSelectorToSilver(
        isCoachCurrentMembership: Boolean
    ) {
        // horizontal position
        val spaceParams = selector_space_left.layoutParams as LinearLayout.LayoutParams
        // The left spacer's weight positions the selector: 0 for silver, 1 for gold, 2 for
        // diamond, the same values the animated path targets.
        spaceParams.weight = 0.0f
        selector_space_left.layoutParams = spaceParams

        // text
        val newTitle: String = if (isCoachCurrentMembership) {
            getString(R.string.your_plan)
        } else {
            getString(R.string.basic)
        }

        selector_text.text = newTitle
    }

    private fun setTierSelectorToGold(
        isCoachCurrentMembership: Boolean
    ) {
        // horizontal position
        val spaceParams = selector_space_left.layoutParams as LinearLayout.LayoutParams
        spaceParams.weight = 1.0f
        selector_space_left.layoutParams = spaceParams

        // text
        val newTitle: String = if (isCoachCurrentMembership) {
            getString(R.string.your_plan)
        } else {
            getString(R.string.most_popular)
        }

        selector_text.text = newTitle
    }

    private fun setTierSelectorToDiamond(
        isCoachCurrentMembership: Boolean
    ) {
        // horizontal position
        val spaceParams = selector_space_left.layoutParams as LinearLayout.LayoutParams
        spaceParams.weight = 2.0f
        selector_space_left.layoutParams = spaceParams

        // text
        val newTitle: String = if (isCoachCurrentMembership) {
            getString(R.string.your_plan)
        } else {
            getString(R.string.best_value)
        }

        selector_text.text = newTitle
    }

    // Slides the selector by animating the left spacer's layout weight from its current value to
    // tierPosition. For example, going from gold to diamond runs the weight from 1.0 to 2.0 over
    // 200 ms. The label changes only when the slide ends.
    private fun animateTierSelectorPositionAndText(
        tierPosition: Int,
        newTitle: String
    ) {
        // Clears any view animation on the spacer; the weight itself is animated by
        // slideAnimation.
        selector_space_left.clearAnimation()

        val target = ViewWeightAnimationWrapper(selector_space_left)
        if (::slideAnimation.isInitialized) {
            // Listeners are removed before cancel because cancelling an animator also calls
            // onAnimationEnd, which would otherwise write the previous tier's title.
            slideAnimation.removeAllListeners()
            slideAnimation.cancel()
        }
        // ObjectAnimator finds the "weight" property by its getter and setter on the wrapper. It
        // starts from the current weight, so a slide cancelled halfway continues from where it
        // stopped.
        slideAnimation = ObjectAnimator.ofFloat(target, "weight", target.weight, tierPosition.toFloat())
        slideAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Updates the text only after a completed slide, so the label and the position
                // change together.
                selector_text.text = newTitle
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })

        slideAnimation.duration = ANIMATION_DURATION_MILLIS
        slideAnimation.start()
    }

    // Clickable is set back to true because the tier listeners were attached in
    // initClickListeners.
    private fun enableTierClickListeners() {
        tier_silver_background.isClickable = true
        tier_gold_background.isClickable = true
        tier_diamond_background.isClickable = true
    }

    // Blocks all three tier taps while an animated selection runs.
    private fun disableTierClickListeners() {
        tier_silver_background.isClickable = false
        tier_gold_background.isClickable = false
        tier_diamond_background.isClickable = false
    }

    private fun setTierGradientToSilver() {
        setTierGradient(R.color.membership_tier_silver_gradient_left, R.color.membership_tier_silver_gradient_right)
    }

    private fun setTierGradientToGold() {
        setTierGradient(R.color.membership_tier_gold_gradient_left, R.color.membership_tier_gold_gradient_right)
    }

    private fun setTierGradientToDiamond() {
        setTierGradient(R.color.membership_tier_diamond_gradient_left, R.color.membership_tier_diamond_gradient_right)
    }

    // Builds a left-to-right gradient from the two colour resources, with rounded corners, as the
    // background of the current-tier selector. The colours go through a hex string and
    // Color.parseColor before reaching the drawable.
    private fun setTierGradient(leftGradientColorId: Int, rightGradientColorId: Int) {
        val colorStart = "#" + Integer.toHexString(ContextCompat.getColor(this, leftGradientColorId))
        val colorEnd = "#" + Integer.toHexString(ContextCompat.getColor(this, rightGradientColorId))

        val gradient = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(Color.parseColor(colorStart), Color.parseColor(colorEnd))
        )
        gradient.cornerRadius = resources.getDimension(R.dimen.membership_tier_corner)
        current_tier_selector_holder.background = gradient
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        displayCancel(toolbar)
        supportActionBar?.title = getString(R.string.manage_membership)
    }

    private fun initNavigationBar() {
        // Sets the navigation bar colour through setNonGestureBarColor, passing root_view with it.
        setNonGestureBarColor(R.color.navigation_transparency_light, root_view)
    }

    private fun initClickListeners() {
        tier_silver_background.setOnClickListener {
            // Each tier tap only reports the tier to the presenter, which then calls back one of
            // the select tier methods.
            presenter.selectTier(Membership.Tier.SILVER)
        }
        tier_gold_background.setOnClickListener {
            presenter.selectTier(Membership.Tier.GOLD)
        }
        tier_diamond_background.setOnClickListener {
            presenter.selectTier(Membership.Tier.DIAMOND)
        }
        upgrade_downgrade_button.setOnClickListener {
            // Nothing is bought until the presenter has a selected tier; FREE does nothing.
            when (presenter.selectedMembershipOption) {
                Membership.Tier.SILVER -> {
                    // Silver counts as an upgrade only when coming from FREE. From gold or diamond
                    // it is a downgrade.
                    presenter.isUpgrade = presenter.currentMembership.tier == Membership.Tier.FREE
                    presenter.purchaseSku(CoachSku.MONTHLY_COACHING_SILVER_MEMBERSHIP_SKU)
                }
                Membership.Tier.GOLD -> {
                    // Gold is an upgrade from anything except DIAMOND. For example, a current GOLD
                    // member pressing with gold selected also gets isUpgrade true.
                    presenter.isUpgrade = presenter.currentMembership.tier != Membership.Tier.DIAMOND
                    presenter.purchaseSku(CoachSku.MONTHLY_COACHING_GOLD_MEMBERSHIP_SKU)
                }
                Membership.Tier.DIAMOND -> {
                    presenter.isUpgrade = true //diamond should always be an upgrade
                    presenter.purchaseSku(CoachSku.MONTHLY_COACHING_DIAMOND_MEMBERSHIP_SKU)
                }
                // The when must cover FREE too, but there is no free product to buy.
                Membership.Tier.FREE -> Unit
            }
        }
        // Goes through the presenter's view, which is this activity, so the dialog is only shown
        // after the presenter has been given the view.
        cancel_membership_button.setOnClickListener { presenter.view.showCancelMembershipDialog() }
    }

    private fun initClientsText() {
        // The same lower-cased label is shared by all three tiers.
        val clients = resources.getString(R.string.clients).toLowerCase()
        listOf(
            tier_silver_clients,
            tier_gold_clients,
            tier_diamond_clients
        ).forEach {
            it.text = clients
        }
    }

    private fun initMonthlyText() {
        // The same lower-cased label is shared by all three tier price rows.
        val monthly = resources.getString(R.string.monthly).toLowerCase()
        listOf(
            tier_silver_monthly,
            tier_gold_monthly,
            tier_diamond_monthly
        ).forEach {
            it.text = monthly
        }
    }

    private fun initTierAlpha() {
        // Stays transparent until the presenter calls showTiers.
        tier_buy_holder.alpha = 0.0f // to prevent the tiers from showing on startup
    }

    // Exposes a view's LinearLayout weight as a float property so that ObjectAnimator can animate
    // it.
    inner class ViewWeightAnimationWrapper(private var view: View) {

        init {
            // Fails at construction if the view's layout params are not LinearLayout params, since
            // the weight getter and setter cast to that type.
            if (view.layoutParams !is LinearLayout.LayoutParams) {
                throw IllegalArgumentException("The view should have LinearLayout as parent")
            }
        }

        /**
         * The property is only reached by ObjectAnimator through reflection, so the compiler sees
         * it as unused.
         */
        @Suppress("unused")
        var weight: Float
            get() = (view.layoutParams as LinearLayout.LayoutParams).weight
            set(weight) {
                (view.layoutParams as LinearLayout.LayoutParams).weight = weight
                // Requests a layout from the parent, because a changed weight only moves the
                // sibling views after the LinearLayout measures again.
                view.parent.requestLayout()
            }
    }
}
