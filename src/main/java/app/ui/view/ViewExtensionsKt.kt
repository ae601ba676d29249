/*
 * Collects top-level Kotlin helpers used across the UI layer: dependency-injection providers, view
 * visibility, inset and animation shortcuts, small text, colour and drawable utilities, and RxJava
 * 1 scheduling and subscription wrappers. The DI functions share the mutable `injector` field,
 * which must be assigned before `getViewComponent`, `getActivityComponent` or
 * `getApplicationComponent` runs. Several providers find an Activity, AppCompatActivity or
 * LifecycleOwner by walking `ContextWrapper.baseContext` from a given context. Most Rx helpers
 * subscribe on the io scheduler and observe on the Android main thread, and route errors to
 * `OnErrorLogException` so a failing stream is logged rather than left without an error handler.
 * Functions paired with a `@JvmName` variant exist so Java code can call either the extension or a
 * plain static form.
 */
@file:JvmName("ViewExtensionsKt")

package app.ui.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.IntRange
import androidx.annotation.StyleableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.button.MaterialButton
import core.common.data.util.log.Log2
import fit.platform.common.core.data.ApiService
import velrato.android.common.structure.data.rxjava.OnErrorLogException
import fit.platform.common.core.helpers.BrandAwareColorAction
import fit.platform.common.core.helpers.ButtonDisableRunnable
import fit.platform.common.core.helpers.ButtonEnableRunnable
import fit.platform.common.core.helpers.ClickGuardListener
import fit.platform.common.core.helpers.DelayedAction
import fit.platform.common.core.helpers.DisableCopyPasteCallback
import fit.platform.common.core.helpers.FocusInputRunnable
import fit.platform.common.core.helpers.HideAction
import fit.platform.common.core.helpers.IncreaseTouchAreaRunnable
import fit.platform.common.core.helpers.InvokeOnSuccessAction
import fit.platform.common.core.helpers.NoopAction
import fit.platform.common.core.helpers.NoopSuccessAction
import fit.platform.common.core.helpers.OnNextAction
import fit.platform.common.core.helpers.OnSuccessAction
import fit.platform.common.core.helpers.ShowAction
import fit.platform.common.core.helpers.SystemBottomMarginListener
import fit.platform.common.core.helpers.SystemBottomPaddingListener
import fit.platform.common.core.helpers.TappableBottomMarginListener
import fit.platform.common.core.helpers.TappableBottomPaddingListener
import fit.platform.common.core.injection.Injector
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.injection.component.ApplicationComponent
import fit.platform.common.core.injection.component.ViewComponent
import fit.platform.common.core.injection.module.ApplicationModule
import fit.platform.common.core.injection.module.ContextModule
import fit.platform.common.core.injection.module.UnitsModule
import app.android.common.structure.injection.module.activity.ActivityModule
import app.resources.AndroidResourceProvider
import app.resources.ResourceProvider
import app.android.common.structure.presentation.progress.detail.model.graph.TimeFrameSelector
import app.android.common.structure.presentation.progress.detail.model.graph.Timeframe
import app.unit.DistanceUnit
import app.unit.WeightUnit
import fit.platform.common.user.UserSettings
import velrato.android.virtuagym.pro.zonazero.R
import kotlin.jvm.internal.Ref
import rx.Observable
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Shared injector for the component getters below; each dereferences it with !!, so calling them
 * before it is assigned throws a NullPointerException.
 */
@JvmField
var injector: Injector? = null

/**
 * Applies an alpha given as a percentage (0..100) to the color.
 */
fun withAlphaPercentage(color: Int, @IntRange(from = 0L, to = 100L) percentage: Int): Int {
    // Maps 0..100 onto 0..255 and rounds to the nearest int: 50 gives 127.5, rounded to 128, and
    // 100 gives 255.
    return ColorUtils.setAlphaComponent(color, Math.round(percentage * 2.55f))
}

/**
 * UserSettings is read on every call, so the unit follows the setting at the moment of injection;
 * the distance provider below works the same way.
 */
fun provideWeightUnit(module: UnitsModule): WeightUnit {
    return if (UserSettings.usesMetricWeight()) {
        WeightUnit.KG
    } else {
        WeightUnit.LBS
    }
}

fun provideDistanceUnit(module: UnitsModule): DistanceUnit {
    return if (UserSettings.usesMetricDistance()) {
        DistanceUnit.KM
    } else {
        DistanceUnit.MILES
    }
}

fun provideContext(module: ContextModule): Context {
    return module.context
}

/**
 * Walks up the context wrappers until a [LifecycleOwner] is found.
 */
fun provideLifecycle(module: ContextModule): Lifecycle {
    // The check happens inside the loop, so only contexts that are ContextWrappers are tested;
    // when the chain reaches a base context that is not a wrapper, the loop ends and the exception
    // below is thrown.
    var context = module.context
    while (context is ContextWrapper) {
        if (context is LifecycleOwner) {
            return context.lifecycle
        }
        context = context.baseContext
    }
    throw Exception("View is not part of an LifecycleOwner")
}

/**
 * Convenience overload that wraps a bare Context in a ContextModule so the same wrapper walk is
 * reused.
 */
fun provideLifecycle(context: Context): Lifecycle = provideLifecycle(ContextModule(context))

/**
 * Walks up the context wrappers until an [AppCompatActivity] is found.
 */
fun provideAppCompatActivity(module: ContextModule): AppCompatActivity {
    // Same wrapper walk as provideLifecycle, matching AppCompatActivity instead of LifecycleOwner.
    var context = module.context
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) {
            return context
        }
        context = context.baseContext
    }
    throw Exception("View is not part of an AppCompatActivity")
}

/** The app's data component (database, HTTP client). */
fun provideDataComponent(): app.android.common.structure.injection.component.DataComponent =
        app.android.common.structure.injection.component.DataComponent.getCurrent()

/**
 * Walks up the context wrappers until an [Activity] is found.
 */
fun provideActivityFromContext(module: ContextModule): Activity {
    // Same wrapper walk again, matching any Activity; a context chain without one ends in the
    // exception below.
    var context = module.context
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    throw Exception("View is not part of an Activity")
}

fun provideActivity(module: ActivityModule): Activity {
    return module.activity
}

/**
 * A new AndroidResourceProvider is built around the module's context on every call.
 */
fun provideResourceProvider(module: ApplicationModule): ResourceProvider {
    return AndroidResourceProvider(module.context)
}

fun provideApiService(module: ApplicationModule): ApiService {
    return module.provideApiService()
}

/**
 * Requires the injector field to be set.
 */
fun getViewComponent(view: View): ViewComponent {
    return injector!!.getViewComponent(view)
}

/** The Activity that hosts the view. */
fun getActivity(view: View): Activity {
    // Unlike the provide* walks, this loop also stops on a context that is neither an Activity nor
    // a wrapper, and the cast on the return line then fails with a ClassCastException instead of a
    // custom message.
    var context = view.context
    while (context !is Activity && context is ContextWrapper) {
        context = context.baseContext
    }
    return context as Activity
}

/**
 * The cast throws if the hosting Activity is not a FragmentActivity.
 */
fun getFragmentActivity(view: View): FragmentActivity = getActivity(view) as FragmentActivity

fun getActivityComponent(activity: FragmentActivity): ActivityComponent {
    return injector!!.getActivityComponent(activity)
}

fun getApplicationComponent(): ApplicationComponent {
    return injector!!.getApplicationComponent()
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.show() {
    visibility = View.VISIBLE
}

/** The same as view.show() and view.gone(), for callers that pass the view. */
@JvmName("showView")
fun show(view: View) = view.show()

@JvmName("goneView")
fun gone(view: View) = view.gone()

/**
 * The parent must be a View; a null parent or a non-View parent fails the cast. The runnable is
 * posted to the parent's queue, so it runs on the UI thread after the current message is handled.
 */
fun View.increaseTouchArea() {
    val parentView = parent as View
    parentView.post(IncreaseTouchAreaRunnable(this, parentView))
}

/**
 * A view holds only one OnApplyWindowInsetsListener, so calling two of these four helpers on the
 * same view keeps only the last one.
 */
fun View.addSystemBottomMargin() {
    setOnApplyWindowInsetsListener(SystemBottomMarginListener(this))
}

fun View.addSystemBottomPadding() {
    setOnApplyWindowInsetsListener(SystemBottomPaddingListener(this))
}

fun View.addTappableBottomMargin() {
    setOnApplyWindowInsetsListener(TappableBottomMarginListener(this))
}

fun View.addTappableBottomPadding() {
    setOnApplyWindowInsetsListener(TappableBottomPaddingListener(this))
}

/**
 * Adds the default timeframes: last month, last three months, last year and the factory's own timeframe.
 */
fun TimeFrameSelector.addDefaultTimeframes() {
    // The four timeframes are appended after any already in the list, in this order, and the
    // factory-built one comes last; each uses a plural label, a period from createPeriod with a
    // calendar field and a negative amount, and a second plural string.
    with(timeframeFactory) {
        timeframes.add(Timeframe(
                resourceRetriever.getQuantityString(R.plurals.month, 1, 1),
                createPeriod(Calendar.MONTH, -1),
                resourceRetriever.getQuantityString(R.plurals.over_the_last_month, 1, 1)))
        timeframes.add(Timeframe(
                resourceRetriever.getQuantityString(R.plurals.month, 3, 3),
                createPeriod(Calendar.MONTH, -3),
                resourceRetriever.getQuantityString(R.plurals.over_the_last_month, 3, 3)))
        timeframes.add(Timeframe(
                resourceRetriever.getQuantityString(R.plurals.year, 1, 1),
                createPeriod(Calendar.YEAR, -1),
                resourceRetriever.getQuantityString(R.plurals.over_the_last_year, 1, 1)))
        timeframes.add(createTimeframe())
    }
}

/**
 * With the default attachToRoot false, the ViewGroup only supplies layout params and the caller
 * must add the returned view itself.
 */
fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}

/**
 * Runs all singles in parallel on a background thread and returns the combined results on the Android main thread.
 */
@Suppress("UNCHECKED_CAST")
fun <I> List<Single<I>>.runParallelOnBackgroundReturnOnMain(): Single<List<I>> {
    // An empty list returns an already-completed empty result and skips the zip entirely.
    if (isEmpty()) return Single.just<List<I>>(mutableListOf())
    // Zip emits once every source has succeeded, with results in the list's order; if any source
    // fails, the combined Single fails. Each zipped value arrives untyped, hence the unchecked
    // cast back to I.
    return Single.zip(this) { it.map { result -> result as I } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

fun <T> PublishSubject<T>.publishEvent(event: T) {
    onNext(event)
}

/** The same, with the subject handed in as the first argument. */
@JvmName("publishEventOn")
fun <T> publishEvent(subject: PublishSubject<T>, event: T) = subject.publishEvent(event)

/**
 * Uses 500 as the guard interval passed to ClickGuardListener.
 */
fun View.setOnClickListenerWithClickGuard(listener: (View) -> Unit) {
    setOnClickListenerWithClickGuard(listener, 500)
}

fun View.setOnClickListenerWithClickGuard(listener: (View) -> Unit, guardInterval: Int) {
    setOnClickListener(ClickGuardListener(this, guardInterval, listener))
}

fun Resources.getStatusBarHeight(): Int {
    // Looks up the platform dimension by name at runtime; getIdentifier returns 0 when it is not
    // found, which is why the check below tests for a positive id.
    val identifier = getIdentifier("status_bar_height", "dimen", "android")
    return if (identifier > 0) getDimensionPixelSize(identifier) else 0
}

@JvmName("getNavigationBarHeightOf")
fun Context.getNavigationBarHeight(): Int = getNavigationBarHeight(this)

fun getNavigationBarHeight(context: Context): Int {
    // A device with a permanent menu key gets 0; otherwise the platform dimension is used, or 0 if
    // it is missing.
    if (!ViewConfiguration.get(context).hasPermanentMenuKey()) {
        val identifier = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (identifier > 0) {
            return context.resources.getDimensionPixelSize(identifier)
        }
    }
    return 0
}

fun View.fadeIn(duration: Long = 200) {
    // ShowAction runs at the start so the view is visible while alpha rises; alpha is not reset
    // first, so a view already at alpha 1 only changes visibility. The animator starts on its own,
    // and duration is in milliseconds.
    animate()
            .alpha(1f)
            .withStartAction(ShowAction(this))
            .setDuration(duration)
}

/**
 * HideAction runs only once the fade to 0 ends, so the view stays laid out during the 200 ms
 * default.
 */
fun View.fadeOut(duration: Long = 200) {
    animate()
            .withEndAction(HideAction(this))
            .alpha(0f)
            .setDuration(duration)
}

fun View.fadeToAlpha(newAlpha: Float, duration: Long = 200) {
    animate()
            .alpha(newAlpha)
            .setDuration(duration)
}

/**
 * The delay, 300 ms by default, lets the field become ready before FocusInputRunnable acts on it.
 */
fun EditText.focusInputField(context: Context, delay: Long = 300) {
    postDelayed(FocusInputRunnable(this, context), delay)
}

/**
 * Blocks the selection action mode, long press and text selection, so none of those routes can
 * open the copy and paste menu.
 */
fun EditText.disableCopyPaste() {
    customSelectionActionModeCallback = DisableCopyPasteCallback()
    isLongClickable = false
    setTextIsSelectable(false)
}

fun TextView.setHtmlText(textWithHtml: String) {
    // Android N and later use the compact HTML mode; older versions fall back to the
    // single-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        text = Html.fromHtml(textWithHtml, Html.FROM_HTML_MODE_COMPACT)
    } else {
        @Suppress("DEPRECATION")
        text = Html.fromHtml(textWithHtml)
    }
}

/**
 * Both button helpers post their runnable, so the change happens on the UI thread after the
 * current message; colorRes may be null.
 */
fun MaterialButton.setEnabled(colorRes: Int?) {
    post(ButtonEnableRunnable(this, colorRes))
}

fun MaterialButton.setDisabled() {
    post(ButtonDisableRunnable(this))
}

fun String?.parseHexColor(defaultColor: Int): Int {
    // Null, empty and a lone "#" skip parsing and return the default. A value like "#FF0000"
    // parses to opaque red (0xFFFF0000); anything Color.parseColor rejects is logged and also
    // returns the default.
    if (!isNullOrEmpty() && this != "#") {
        try {
            return Color.parseColor(this)
        } catch (e1: Exception) {
            Log2.logError("Invalid color for parsing hexColor code color given: $this")
            return defaultColor
        }
    }

    return defaultColor
}

/**
 * Formats the value with the English locale and parses it back to a float.
 */
fun normalizeFloat(value: Float): Float {
    return String.format(
        Locale.ENGLISH,
        "",
        value
    ).replace("", "").toFloat()
}

/**
 * The timer emits once after delayInMillis. Because it subscribes on io and observes on the main
 * thread, the callback wired through DelayedAction runs on the main thread; unsubscribing the
 * returned Subscription before the delay cancels it.
 */
fun runDelayed(action: () -> Unit, delayInMillis: Long): Subscription {
    val timer = Observable
            .timer(delayInMillis, TimeUnit.MILLISECONDS)
            .take(1)
    return timer.runOnBackgroundReturnOnMain().subscribeOnSuccess(DelayedAction(action))
}

/**
 * A missing key starts at the increment: with {a=2}, incrementCount(a, 3) stores 5 and
 * incrementCount(b, 3) stores b=3. Sums use plain Int addition.
 */
fun <Key> MutableMap<Key, Int>.incrementCount(key: Key, incrementCount: Int) {
    val currentCount = this[key]
    this[key] = if (currentCount == null) {
        incrementCount
    } else {
        currentCount + incrementCount
    }
}

fun Drawable.setColorFilter(color: Int) {
    val isAndroid10OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    // Android 10 and later get a BlendModeColorFilter with SRC_ATOP; earlier versions use the
    // PorterDuff overload with SRC_IN.
    if (isAndroid10OrLater) {
        colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
    } else {
        @Suppress("DEPRECATION")
        setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}

fun AttributeSet?.withTypedArray(context: Context, @StyleableRes attrs: IntArray, action: TypedArray.() -> Unit) {
    // A null attribute set means the action never runs.
    if (this == null) {
        return
    }
    // Zero default style attribute and resource mean only the given attributes and the theme
    // supply values.
    val typedArray = context.theme.obtainStyledAttributes(this, attrs, 0, 0)
    // Recycling in finally returns the TypedArray to the pool even when the action throws.
    try {
        action.invoke(typedArray)
    } finally {
        typedArray.recycle()
    }
}

/**
 * Reads the BrandAwareColor styleable from the attribute set.
 */
fun AttributeSet?.isBrandAware(context: Context): Boolean {
    // A mutable box lets BrandAwareColorAction write the flag from inside the typed-array
    // callback; it stays false when the attribute set is null.
    val brandAware = Ref.BooleanRef()
    brandAware.element = false
    withTypedArray(context, R.styleable.BrandAwareColor, BrandAwareColorAction(brandAware))
    return brandAware.element
}

/**
 * Called on an [Observable].
 * Runs on a background thread and returns the result on the Android main thread.
 */
fun <T> Observable<T>.runOnBackgroundReturnOnMain(): Observable<T> {
    return subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/**
 * Called on a [Single].
 * Runs on a background thread and returns the result on the Android main thread.
 */
fun <T> Single<T>.runOnBackgroundReturnOnMain(): Single<T> {
    return subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/**
 * Subscribes to the subject's events on a background thread and gets notified on the Android main thread.
 * [action1] : Action of what to do when an event is published
 */
fun <T> PublishSubject<T>.subscribeOnEvent(action1: Action1<T>): Subscription {
    // A PublishSubject delivers only events published after this subscription; errors are logged
    // by OnErrorLogException.
    return runOnBackgroundReturnOnMain().subscribe(action1, OnErrorLogException())
}

/** The same, with the subject handed in as the first argument. */
@JvmName("subscribeOnEventOf")
fun <T> subscribeOnEvent(subject: PublishSubject<T>, action1: Action1<T>) = subject.subscribeOnEvent(action1)

/**
 * Only items and errors are handled; completion is ignored. subscribeObservableOnSuccess below is
 * wired the same way.
 */
fun <T> Observable<T>.subscribeOnNext(onNext: (T) -> Unit): Subscription {
    return subscribe(OnSuccessAction(onNext), OnErrorLogException())
}

fun <T> Observable<T>.subscribeObservableOnSuccess(onSuccess: (T) -> Unit): Subscription {
    return subscribe(OnSuccessAction(onSuccess), OnErrorLogException())
}

fun <T> Single<T>.subscribeOnNext(onNext: (T) -> Unit): Subscription {
    return subscribe(OnSuccessAction(onNext), OnErrorLogException())
}

fun <T> Single<T>.subscribeOnSuccess(onSuccess: Action1<in T>): Subscription {
    return subscribe(onSuccess, OnErrorLogException())
}

fun <T> Single<T>.subscribeOnSuccess(onSuccess: (T) -> Unit): Subscription {
    return subscribe(OnSuccessAction(onSuccess), OnErrorLogException())
}

/**
 * Adding to the CompositeSubscription lets the owner cancel the work by unsubscribing or clearing
 * the composite; adding to an already unsubscribed composite unsubscribes it at once.
 */
fun <T> CompositeSubscription.executeIn(single: Single<T>, onSuccess: (T) -> Unit) {
    add(single.runOnBackgroundReturnOnMain().subscribeOnSuccess(onSuccess))
}

/**
 * Emitted items are discarded by NoopAction; the callback runs only on completion, and an error is
 * logged instead.
 */
fun <T> Observable<T>.subscribeOnSuccess(onSuccess: () -> Unit): Subscription {
    return subscribe(NoopAction, OnErrorLogException(), InvokeOnSuccessAction(onSuccess))
}

/**
 * Fire-and-forget: the value is discarded and only a failure is logged.
 */
fun <T> Single<T>.subscribeOnSuccess(): Subscription {
    return subscribe(NoopSuccessAction, OnErrorLogException())
}

/**
 * Called on a [Single].
 * Runs on a background thread and returns the result on the Android main thread.
 */
fun <T> Single<T>.applySchedulers(): Single<T> {
    // Identical to runOnBackgroundReturnOnMain for Single.
    return runOnBackgroundReturnOnMain()
}

/**
 * Subscribes with the given function as the success action; errors are logged.
 */
fun <T> Single<T>.subscribeSingleOnSuccessWithAction(onSuccess: (T) -> Unit): Subscription {
    // Delegates to the function overload of subscribeOnSuccess, so success goes through
    // OnSuccessAction and errors are logged.
    return subscribeOnSuccess(onSuccess)
}

/**
 * Runs the single in the background and hands its value to the action on the main thread; a
 * failure hands the action null.
 */
@Suppress("UNCHECKED_CAST")
fun <T> subscribeSingleOnAction(single: Single<T>, action: Action1<T>): Subscription {
    // On failure the Throwable is discarded and the action is called with null cast to T, so the
    // action must treat null as the failure case; nothing is logged.
    return single.runOnBackgroundReturnOnMain().subscribe(action, Action1<Throwable> { action.call(null as T) })
}

/** The same, with a function (a screen's action class) as the action. */
fun <T> subscribeSingleOnAction(single: Single<T>, action: (T) -> Any?): Subscription {
    // The function's return value is ignored; it shares the null-on-failure behaviour above.
    return subscribeSingleOnAction(single, Action1<T> { action(it) })
}

/** Runs the single in the background and hands its value to the action on the main thread; a failure is logged. */
fun <T> subscribeSingleOnSuccessWithAction(single: Single<T>, action: Action1<in T>): Subscription {
    return single.runOnBackgroundReturnOnMain().subscribe(action, OnErrorLogException())
}

/** Calls the listener when the keyboard's done action is pressed in this field. */
fun EditText.setOnActionDoneListener(listener: () -> Unit) {
    // Returning true consumes the done action; any other action returns false so the default
    // editor handling still runs.
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE) {
            listener()
            true
        } else {
            false
        }
    }
}

/**
 * Same scheduler pair as Observable.runOnBackgroundReturnOnMain.
 */
fun <T> Observable<T>.applyDefaultSchedulers(): Observable<T> {
    return subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/** Tints the drawable in the given colour. */
fun setTint(drawable: Drawable, color: Int) {
    // A static form of Drawable.setTint for Java callers.
    drawable.setTint(color)
}
