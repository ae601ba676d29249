/*
 * Runs a coach sign-up screen that pairs an explanation carousel with a two-step registration
 * card. The two presenters drive it through the View methods this activity implements. onCreate
 * builds both pagers and creates one faded-out phone image and one indicator dot per drawable,
 * then hands itself to the presenters. From then on the presenters call back in to move pages,
 * start animations, set the view state and show dialogs, while DepthPageTransformer cross-fades
 * phone images and slides the filled dot as the carousel scrolls. Bus subscriptions are made in
 * onResume and cleared in onPause, together with the activity's own delayed timers.
 */
package app.coach.onboarding.view

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import common.AppBase
import auth.AuthType
import velrato.android.common.structure.domain.branding.AccentColor
import velrato.android.common.structure.domain.conversion.DimensionConverter
import app.ui.view.addSystemBottomMargin
import app.ui.view.runOnBackgroundReturnOnMain
import app.ui.view.show
import app.ui.view.subscribeObservableOnSuccess
import velrato.android.common.structure.domain.sync.SyncBus
import velrato.android.common.structure.presentation.widget.pager.TabPagerAdapter
import velrato.android.common.structure.presentation.base.BaseActivity
import velrato.android.common.structure.presentation.widget.button.BrandAwareRaisedButton
import velrato.android.common.structure.presentation.widget.viewpager.DisableableViewPager
import app.ui.picker.DialogFactory
import app.ui.picker.LoadingDialog
import velrato.android.common.ui.dialog.base.listener.ConfirmationListener
import app.activity.cardio.data.ComponentProvider as ActivityComponentProvider
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.coach.register.main.model.RegisterNewCoachBus
import velrato.android.virtuagym.structure.presentation.screen.coach.register.main.presenter.CoachOnboardingPresenter
import velrato.android.virtuagym.structure.presentation.screen.coach.register.main.presenter.RegisterNewCoachPresenter
import velrato.android.virtuagym.structure.presentation.screen.coach.register.survey.presenter.RegisterCoachSurveyPresenter
import velrato.android.virtuagym.structure.presentation.screen.coach.register.survey.view.RegisterCoachSurveyFragment
import velrato.android.virtuagym.structure.presentation.screen.coach.welcome.registercoach.basicInfo.presenter.RegisterCoachBasicInfoPresenter
import velrato.android.virtuagym.structure.presentation.screen.coach.welcome.registercoach.basicInfo.view.RegisterCoachBasicInfoFragment
import rx.Observable
import rx.Subscription
import rx.subscriptions.CompositeSubscription
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class CoachOnboardingActivity : BaseActivity(), CoachOnboardingPresenter.View, RegisterNewCoachPresenter.View {
    /**
     * Parallel with indicators: entry i is the phone image for carousel page i. Its size sets the
     * page count for the adapter, getLastPage and getExplanationStepsCount, so it must be filled
     * before the pager adapter is attached.
     */
    private var phoneScreens: MutableList<View> = ArrayList()
    /**
     * indicators[0] is the only filled dot and acts as the moving page marker; the other dots are
     * empty and swap slots with it as pages change.
     */
    private var indicators: MutableList<View> = ArrayList()

    // Setting the images only builds the phone screens and indicators, the list itself is not stored
    private var images: List<Drawable?> = emptyList()
        set(value) {
            initScreenImages(value)
        }
    /**
     * getItem indexes titles and subTitles by page position, so each string array needs at least
     * as many entries as phoneScreens has images.
     */
    private var titles: List<String> = ArrayList()
    private var subTitles: List<String> = ArrayList()
    /**
     * Starts at CLUB_INFO and is rewritten by updateViewState for registration pages or by
     * updateScreenStateForExplanationStep for carousel pages; getOnboardingViewState exposes it.
     */
    private var viewState: OnboardingSteps = OnboardingSteps.CLUB_INFO
    private lateinit var pagerAdapter: ScreenSlidePagerAdapter
    /**
     * Holds only the timers from runFunctionDelayed. onPause clears it, which drops a pending
     * callback but leaves the composite usable for the next schedule.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Replaced by a new dialog on every showRegisteringDialog call and uninitialised until the
     * first one, which is why hideRegisteringDialog checks it.
     */
    private lateinit var loadingDialog: LoadingDialog

    private lateinit var registerCoachPager: DisableableViewPager
    private lateinit var coachRegisterBasicInfo: RegisterCoachBasicInfoFragment
    private lateinit var coachRegisterBusinessInfo: RegisterCoachSurveyFragment

    @Inject
    lateinit var presenter: CoachOnboardingPresenter

    @Inject
    lateinit var registerCoachPresenter: RegisterNewCoachPresenter

    @Inject
    lateinit var dimensionConverter: DimensionConverter

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var dialogFactory: DialogFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_coach_onboarding)

        (ActivityComponentProvider.get(this) as ActivityComponent).inject(this)

        setStatusBarColor()
        setNonGestureBarColor(R.color.navigation_transparency_light, findViewById<ConstraintLayout>(R.id.root_view))

        findViewById<ImageView>(R.id.cancel_back_button).setOnClickListener {
            presenter.onBackPressed()
        }

        // Moves the close/back button down by the status bar height, on top of its layout margin.
        val view = findViewById<ImageView>(R.id.cancel_back_button)
        val params = view.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = params.topMargin + statusBarHeight
        findViewById<ImageView>(R.id.cancel_back_button).layoutParams = params

        registerCoachPager = findViewById(R.id.register_coach_view_pager)
        coachRegisterBasicInfo = RegisterCoachBasicInfoFragment()
        coachRegisterBusinessInfo = RegisterCoachSurveyFragment()

        val adapter = TabPagerAdapter(supportFragmentManager)
        adapter.addFragment("BasicInfo", coachRegisterBasicInfo)
        adapter.addFragment("BusinessInfo", coachRegisterBusinessInfo)

        // Offscreen limit 2 keeps both registration fragments alive while the other page is shown.
        // Paging is disabled, so only the presenter-driven step methods move between them.
        registerCoachPager.setOffscreenPageLimit(2)
        registerCoachPager.adapter = adapter
        registerCoachPager.setPagingEnabled(false)
        findViewById<DisableableViewPager>(R.id.register_coach_view_pager).pageMargin = resources.getDimension(R.dimen.keyline1).toInt()

        titles = resources.getStringArray(R.array.coach_welcome_titles).toList()
        subTitles = resources.getStringArray(R.array.coach_welcome_subtitles).toList()

        // Assigning here runs the setter, which creates four phone images and four dots. The first
        // two pages use the same drawable.
        images = listOf(
                ContextCompat.getDrawable(this, R.drawable.coach_welcome_phone1),
                ContextCompat.getDrawable(this, R.drawable.coach_welcome_phone1),
                ContextCompat.getDrawable(this, R.drawable.coach_welcome_phone2),
                ContextCompat.getDrawable(this, R.drawable.coach_welcome_phone3)
        )

        // phoneScreens is already filled here, so getCount returns 4 once the adapter is attached.
        pagerAdapter = ScreenSlidePagerAdapter(supportFragmentManager)
        val pager = findViewById<ViewPager>(R.id.pager)
        pager.adapter = pagerAdapter

        findViewById<ViewPager>(R.id.pager).setPageTransformer(true, DepthPageTransformer())
        findViewById<ViewPager>(R.id.pager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                presenter.onPageSelected(position)
            }
        })

        showNextText()

        // The phone holder gets keyline1 plus the status bar height added to its top margin; the
        // float sum is truncated once by toInt().
        val customMargin = resources.getDimension(R.dimen.keyline1) + statusBarHeight
        val params2 = findViewById<RelativeLayout>(R.id.phone_holder).layoutParams as ConstraintLayout.LayoutParams
        params2.topMargin += customMargin.toInt()
        findViewById<RelativeLayout>(R.id.phone_holder).layoutParams = params2

        // The getter returns the field's initial empty list, since the setter never stores its
        // value. This pass therefore adds no views and only reruns the dot placement loop.
        initScreenImages(images)

        findViewById<BrandAwareRaisedButton>(R.id.next_button).setOnClickListener {
            presenter.onNextClicked()
        }

        findViewById<RelativeLayout>(R.id.indicator_holder).addSystemBottomMargin()

        // Presenters get their view only after the lists and pagers above exist, since View
        // methods such as getLastPage and getCurrentCoachRegistrationPage read them.
        presenter.view = this
        registerCoachPresenter.view = this

        // Preloading starts only when the interactor's preloader reports that it should.
        val interactor = registerCoachPresenter.registerNewCoachInteractor
        if (interactor.preloader.shouldPreload()) {
            interactor.preloader.preload()
        }
    }

    /**
     * Places a dot by translationX from the holder centre, where every dot is centred: offset =
     * (position - movementProgress - n/2 + 1.5) * spacing for n dots. With 4 dots and progress 1,
     * positions 0 to 3 land at -1.5, -0.5, 0.5 and 1.5 spacings, a row centred on the holder.
     * Lowering progress moves a dot right by that fraction of a spacing.
     */
    private fun setIndicatorPosition(indicator: View, position: Int, movementProgress: Float) {
        // Find the amount space we want to place between indicator dots
        val indicatorSpacing = dimensionConverter.toPixels(17.5f)

        // This finds right offset position
        val offSetPosition = (position * indicatorSpacing - movementProgress * indicatorSpacing - indicators.size * 0.5f * indicatorSpacing
                + indicatorSpacing * 0.5f + indicatorSpacing)

        indicator.translationX = offSetPosition
    }

    /**
     * Keeps the incoming page in place and fades it instead of sliding it, while syncing phone
     * images and dots to the scroll. It reads presenter.currentPage on every frame and treats the
     * page in (0,1] as currentPage + 1.
     */
    inner class DepthPageTransformer : ViewPager.PageTransformer {

        override fun transformPage(view: View, position: Float) {
            val pageWidth = view.width
            // Pages fully off to either side are hidden, and the current phone image is shown at
            // full alpha.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.alpha = 0.toFloat()
                phoneScreens[presenter.currentPage].alpha = 1f
            } else if (position <= 0) { // [-1,0]
                view.alpha = 1f
                phoneScreens[presenter.currentPage].alpha = 1f
                view.translationX = 0f
            } else if (position <= 1) { // (0,1]
                // As position falls from 1 to 0, indicators[0] moves from slot currentPage to slot
                // currentPage + 1 while indicators[currentPage + 1] moves the other way, so the
                // two swap. At 0.5 with four dots, the page and its phone image are at alpha 0.5,
                // and both dots sit at (currentPage - 1) spacings from the centre, midway between
                // the two slots.
                val fadeOut = 1 - position
                view.alpha = fadeOut
                phoneScreens[presenter.currentPage + 1].alpha = fadeOut

                // This is where we animate the positions of the indicator
                setIndicatorPosition(indicators[0], presenter.currentPage, position)
                setIndicatorPosition(indicators[presenter.currentPage + 1], presenter.currentPage - 1, -position)

                // Cancels the pager's own horizontal offset, so the page stays put while it fades.
                view.translationX = pageWidth * -position
            } else { // (1,+Infinity]
                view.alpha = 0f
                phoneScreens[presenter.currentPage].alpha = 1f
            }
        }
    }

    /**
     * Builds a fresh page fragment per position with only a title and subtitle; as a state adapter
     * it may destroy and rebuild these when they leave range.
     */
    inner class ScreenSlidePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int = phoneScreens.size

        override fun getItem(position: Int): Fragment {
            val fragment = CoachOnboardingPageFragment()
            fragment.title = titles[position]
            fragment.subTitle = subTitles[position]
            return fragment
        }
    }

    /**
     * Appends one phone image and one dot per drawable to both lists and both holders, so a second
     * call with a non-empty list would add more views. Phone images start at alpha 0 and are
     * revealed by the transformer or setPhoneScreenAlpha. Only the first dot created is filled,
     * and every dot is tinted orange. A null drawable still gets a view and a dot.
     */
    private fun initScreenImages(images: List<Drawable?>) {
        var indicatorFilled = true

        for (image in images) {
            val imageView = ImageView(applicationContext)
            imageView.alpha = 0f
            imageView.scaleType = ImageView.ScaleType.FIT_START
            imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            imageView.setImageDrawable(image)

            val indicatorCircle = ImageView(applicationContext)

            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            indicatorCircle.layoutParams = layoutParams
            indicatorCircle.setImageDrawable(ContextCompat.getDrawable(this, if (indicatorFilled) R.drawable.filled_indicator else R.drawable.empty_indicator))

            indicatorCircle.setColorFilter(ContextCompat.getColor(applicationContext, R.color.orange))

            if (indicatorFilled) {
                indicatorFilled = false
            }

            phoneScreens.add(imageView)

            indicators.add(indicatorCircle)

            findViewById<RelativeLayout>(R.id.phone_holder).addView(imageView)
            findViewById<RelativeLayout>(R.id.indicator_holder).addView(indicatorCircle)
        }

        // Puts every dot at its resting slot (progress 1). indexOf matches by identity here
        // because each dot is a distinct view.
        for (indicator in indicators) {
            setIndicatorPosition(indicator, indicators.indexOf(indicator), 1f)
        }
    }

    override fun setPhoneScreenAlpha(selectedPhone: Int, alpha: Float) {
        phoneScreens[selectedPhone].alpha = alpha
    }

    /**
     * Index of the last carousel page, 3 with four images.
     */
    override fun getLastPage() = phoneScreens.size - 1

    override fun showNextText() {
        findViewById<BrandAwareRaisedButton>(R.id.next_button).text = getString(R.string.next)
    }

    override fun showGetStartedText() {
        findViewById<BrandAwareRaisedButton>(R.id.next_button).text = getString(R.string.get_started)
    }

    /**
     * After 1000 ms, reveals the close/back button and signup text and slides the registration
     * card in. registerCardShown is set only inside the delayed block, so if onPause clears the
     * timer first, onResume schedules it again.
     */
    override fun showNavigationBar() {
        subscriptions.add(runFunctionDelayed(1000, {
            showCancelBackButtonAndSignupText()

            findViewById<DisableableViewPager>(R.id.register_coach_view_pager).alpha = 1f
            findViewById<DisableableViewPager>(R.id.register_coach_view_pager).clearAnimation()
            val registerSlideAnimation = AnimationUtils.loadAnimation(this, R.anim.coach_slide_register_card_in)
            findViewById<DisableableViewPager>(R.id.register_coach_view_pager).animation = registerSlideAnimation

            presenter.registerCardShown = true
        }))
    }

    override fun setCurrentPageOfExplanation(newPage: Int) {
        findViewById<ViewPager>(R.id.pager).currentItem = newPage
    }

    override fun getExplanationStepsCount() = phoneScreens.size

    private fun updateToolbarIcon() {
        // The first registration page shows a clear icon; any later page shows a back arrow.
        if (getCurrentCoachRegistrationPage() == 0) {
            findViewById<ImageView>(R.id.cancel_back_button).setImageDrawable(resources.getDrawable(R.drawable.ic_clear_white_24dp))
        } else {
            findViewById<ImageView>(R.id.cancel_back_button).setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_back_white_24dp))
        }
    }

    override fun getCoachRegistrationBasicInfo(): RegisterCoachBasicInfoPresenter.View = coachRegisterBasicInfo

    override fun getCoachRegistrationSurveyInfo(): RegisterCoachSurveyPresenter.View = coachRegisterBusinessInfo

    override fun getCurrentCoachRegistrationPage() = registerCoachPager.currentItem

    /**
     * Pages 0 to 2 map to EXPLAINER_1 to EXPLAINER_3. Every other value, including 3 or a
     * negative, maps to EXPLAINER_4 before the presenter is asked to refresh.
     */
    override fun updateScreenStateForExplanationStep(selectedPage: Int) {
        when (selectedPage) {
            0 -> viewState = OnboardingSteps.EXPLAINER_1
            1 -> viewState = OnboardingSteps.EXPLAINER_2
            2 -> viewState = OnboardingSteps.EXPLAINER_3
            else -> viewState = OnboardingSteps.EXPLAINER_4
        }
        presenter.updateScreenState()
    }

    override fun goBackOneStepInRegistration() {
        // From page 0 the request for item -1 is clamped by ViewPager to 0; the icon and view
        // state are refreshed after the move.
        registerCoachPager.currentItem = registerCoachPager.currentItem - 1

        updateToolbarIcon()
        updateViewState()
    }

    override fun goForwardOneStepInRegistration() {
        // childCount counts attached page views, which is 2 with both fragments kept alive. From
        // page 1 the check (2 < 2) fails and the pager stays put, but the icon and state are still
        // refreshed.
        if (registerCoachPager.currentItem + 1 < registerCoachPager.childCount) {
            registerCoachPager.currentItem = registerCoachPager.currentItem + 1
        }

        updateToolbarIcon()
        updateViewState()
    }

    private fun updateViewState() {
        // Registration page 0 is CLUB_INFO and any later page is SURVEY.
        viewState = if (getCurrentCoachRegistrationPage() == 0) OnboardingSteps.CLUB_INFO else OnboardingSteps.SURVEY
        presenter.updateScreenState()
    }

    override fun getOnboardingViewState() = viewState

    override fun animateInstructionsIn() {
        // A 150 ms delay, scheduled on the activity's own subscriptions so that onPause cancels
        // it.
        subscriptions.add(runFunctionDelayed(150, {
            animateInstructionsInView()
        }))
    }

    /**
     * Timeline from the call: the bottom panel slides in with overshoot and the logo scales to
     * full size over 400 ms. The white bottom turns opaque at 50 ms with no fade, and the stars
     * fade in from 450 ms to 700 ms.
     */
    private fun animateInstructionsInView() {
        findViewById<ConstraintLayout>(R.id.bottom_content).show()

        val slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.coach_slide_bottom_in)
        slideInAnimation.interpolator = OvershootInterpolator(2.2f)

        findViewById<ConstraintLayout>(R.id.bottom_content).animation = slideInAnimation
        findViewById<ImageView>(R.id.coach_app_logo).animate().setInterpolator(OvershootInterpolator(2.2f)).scaleY(1f).scaleX(1f).duration = 400
        findViewById<View>(R.id.white_bottom).animate().setStartDelay(50).alpha(1f).duration = 0
        findViewById<ImageView>(R.id.welcome_stars).animate().setStartDelay(450).alpha(1f).duration = 250
    }

    override fun showPhone() {
        // Clearing first stops any running slide, such as one from hidePhone, before the new one
        // starts.
        findViewById<RelativeLayout>(R.id.phone_holder).clearAnimation()
        findViewById<RelativeLayout>(R.id.phone_holder).visibility = View.VISIBLE

        val phoneInAnimation = AnimationUtils.loadAnimation(this, R.anim.coach_phone_slide_in)
        phoneInAnimation.interpolator = OvershootInterpolator(0.9f)
        findViewById<RelativeLayout>(R.id.phone_holder).animation = phoneInAnimation
    }

    override fun hidePhone() {
        // Only starts the slide-out animation; visibility is not changed here.
        findViewById<RelativeLayout>(R.id.phone_holder).clearAnimation()
        val phoneOutAnimation = AnimationUtils.loadAnimation(this, R.anim.coach_phone_slide_out)
        findViewById<RelativeLayout>(R.id.phone_holder).animation = phoneOutAnimation
    }

    override fun animateCoachRegistionOut() {
        findViewById<DisableableViewPager>(R.id.register_coach_view_pager).clearAnimation()
        val registerSlideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.coach_slide_register_card_out)
        registerSlideOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            // Once the slide ends, the button and signup text go transparent and the card becomes
            // GONE; unlike exitActivity, the activity stays open.
            override fun onAnimationEnd(animation: Animation) {
                hideCancelBackButtonAndSignupText()

                findViewById<DisableableViewPager>(R.id.register_coach_view_pager).visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        findViewById<DisableableViewPager>(R.id.register_coach_view_pager).animation = registerSlideOutAnimation
    }

    /**
     * Runs the same slide-out as animateCoachRegistionOut, then finishes when it ends. The default
     * exit transition is replaced by a fade-out with no enter animation.
     */
    override fun exitActivity() {
        findViewById<DisableableViewPager>(R.id.register_coach_view_pager).clearAnimation()
        val registerSlideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.coach_slide_register_card_out)
        registerSlideOutAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                hideCancelBackButtonAndSignupText()

                findViewById<DisableableViewPager>(R.id.register_coach_view_pager).visibility = View.GONE
                finish()
                overridePendingTransition(0, R.anim.activity_fade_out)
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })
        findViewById<DisableableViewPager>(R.id.register_coach_view_pager).animation = registerSlideOutAnimation
    }

    override fun showRegisteringDialog() {
        loadingDialog = LoadingDialog(
                this,
                resources.getString(R.string.signuplogin_registering)
        )
        loadingDialog.bodyColor = accentColor.getColor()
        // Not cancelable, so it stays until hideRegisteringDialog runs, which onPause also
        // triggers.
        loadingDialog.setCancelable(false)
        loadingDialog.show()
    }

    override fun hideRegisteringDialog() {
        // onPause calls this even when no dialog was ever shown; reading an uninitialised lateinit
        // would throw, so the check comes first.
        if (this::loadingDialog.isInitialized) {
            loadingDialog.dismiss()
        }
    }

    override fun showEmailAlreadyInUseDialog() {
        val confirmDialog = dialogFactory.createConfirmationDialog(
                resources.getString(R.string.coach_app_already_virtuagym_member_message)
        )

        confirmDialog.listener = object : ConfirmationListener {
            override fun onCancel(dialog: Dialog?) {
                dialog?.cancel()
            }

            override fun onConfirm(dialog: Dialog?) {
                dialog?.dismiss()

                // Hiding before showing dismisses any current dialog, since showRegisteringDialog
                // replaces the stored reference with a new one.
                registerCoachPresenter.view.hideRegisteringDialog()
                registerCoachPresenter.view.showRegisteringDialog()

                // The auth type, email and password are all written to prefs before login() is
                // called.
                AppBase.prefs.sharedPreferences.edit()
                        .putString("profile.authtype", AuthType.AUTH_TYPE_BASIC_AUTH.toString())
                        .apply()

                // Log in with the credentials of the existing freemium coach account
                val freemiumCoach = registerCoachPresenter.freemiumCoach
                val email = freemiumCoach.email
                val password = freemiumCoach.password
                AppBase.prefs.setEmail(email)
                AppBase.prefs.setPassword(password)

                registerCoachPresenter.login()
            }
        }

        confirmDialog.show()
    }

    /**
     * When the status message is null, falls back to the timeout and try-again strings joined by
     * one space. Locale.ENGLISH only fixes the format call; the strings themselves come from
     * resources.
     */
    override fun showSignUpErrorMessage(statusMessage: String?) {
        dialogFactory.createMessageDialog(
                resources.getString(R.string.signuplogin_signup_error),
                statusMessage ?: String.format(Locale.ENGLISH, "%s %s", resources.getString(R.string.error_server_timeout), resources.getString(R.string.try_again_later))
        ).show()
    }

    /**
     * Reads the extra stored under EXTRA_COACH_EMAIL in the launching intent; the password getter
     * below does the same with EXTRA_COACH_PASSWORD.
     */
    override fun getCoachEmail(): String = intent.getStringExtra(EXTRA_COACH_EMAIL)

    override fun getCoachPassword(): String = intent.getStringExtra(EXTRA_COACH_PASSWORD)

    override fun onResume() {
        super.onResume()

        // Bus subscriptions are made here and cleared in onPause, so events are handled only while
        // the activity is resumed and returning does not stack duplicate handlers.
        presenter.subscriptions.add(presenter.registerNewCoachBus.subscribe(RegisterNewCoachBus.sCancelRegistration) {
            presenter.onRegistrationCancelled()
        })
        presenter.subscriptions.add(presenter.registerNewCoachBus.subscribe(RegisterNewCoachBus.sAccountCreated) {
            presenter.onAccountCreated()
        })

        // Schedules the card reveal again until a delayed run has completed and set
        // registerCardShown.
        if (!presenter.registerCardShown) {
            presenter.view.showNavigationBar()
        }
        presenter.updateScreenState()

        registerCoachPresenter.subscriptions.add(registerCoachPresenter.registerNewCoachBus.subscribe(RegisterNewCoachBus.sRequestNextStep) {
            registerCoachPresenter.onNextStepRequested()
        })
        registerCoachPresenter.subscriptions.add(registerCoachPresenter.registerNewCoachBus.subscribe(RegisterNewCoachBus.sCreateAccount) {
            registerCoachPresenter.onCreateAccountRequested()
        })
        registerCoachPresenter.subscriptions.add(registerCoachPresenter.syncBus.subscribe(SyncBus.sSyncFinished) {
            registerCoachPresenter.onSyncFinished()
        })
        registerCoachPresenter.subscriptions.add(registerCoachPresenter.syncBus.subscribe(SyncBus.sSyncFailed) {
            registerCoachPresenter.onSyncFailed()
        })
    }

    override fun onPause() {
        super.onPause()

        // Clears both presenters' subscriptions and the activity's timers, and dismisses any
        // registering dialog.
        presenter.subscriptions.clear()

        registerCoachPresenter.subscriptions.clear()
        registerCoachPresenter.view.hideRegisteringDialog()

        subscriptions.clear()
    }

    /**
     * super is not called, so system back never closes the activity by itself; the only finish()
     * call here is in exitActivity.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    /**
     * Emits one timer tick after the delay and then runs the function; the returned Subscription
     * lets callers cancel it before it fires. The function touches views, so it depends on
     * runOnBackgroundReturnOnMain delivering the result on the main thread.
     */
    private fun runFunctionDelayed(delayInMillis: Long, delayedFunction: () -> Unit): Subscription {
        return Observable.timer(delayInMillis, TimeUnit.MILLISECONDS)
                .take(1)
                .runOnBackgroundReturnOnMain()
                .subscribeObservableOnSuccess { delayedFunction() }
    }

    private fun hideCancelBackButtonAndSignupText() {
        // Changes alpha only, so the views keep their place in the layout.
        findViewById<ImageView>(R.id.cancel_back_button).alpha = 0f
        findViewById<TextView>(R.id.signup_text).alpha = 0f
    }

    private fun showCancelBackButtonAndSignupText() {
        findViewById<ImageView>(R.id.cancel_back_button).alpha = 1f
        findViewById<TextView>(R.id.signup_text).alpha = 1f
    }

    /**
     * CLUB_INFO and SURVEY are the two registration pages; EXPLAINER_1 to EXPLAINER_4 follow
     * carousel pages 0 to 3.
     */
    enum class OnboardingSteps {
        CLUB_INFO,
        SURVEY,
        EXPLAINER_1,
        EXPLAINER_2,
        EXPLAINER_3,
        EXPLAINER_4
    }

    companion object {
        /**
         * Intent extra keys read by getCoachEmail and getCoachPassword; the launching code must
         * put both.
         */
        const val EXTRA_COACH_EMAIL = "coach_email"
        const val EXTRA_COACH_PASSWORD = "coach_password"
    }
}
