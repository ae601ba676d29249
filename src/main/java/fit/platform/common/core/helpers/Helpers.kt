/*
 * Small adapters that wrap lambdas and views into Runnable, Rx Action and Android listener objects
 * for code that expects those types. They cover enabling and disabling buttons, click throttling,
 * focus and keyboard, widening touch areas, and adding system bar insets to a view's bottom margin
 * or padding. The inset listeners share the two private helpers at the end.
 */
package fit.platform.common.core.helpers

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Rect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.ContextCompat
import app.ui.view.gone
import app.ui.view.show
import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.Ref
import rx.functions.Action0
import rx.functions.Action1
import velrato.android.virtuagym.pro.zonazero.R

/** Reads the brandAware flag of the BrandAwareColor styleable into [brandAware]. */
class BrandAwareColorAction(private val brandAware: Ref.BooleanRef) : (TypedArray) -> Unit {
    override fun invoke(typedArray: TypedArray) {
        // Writes false when the attribute is not set, and stores the result in the shared
        // BooleanRef so the caller reads it after invoke.
        brandAware.element = typedArray.getBoolean(R.styleable.BrandAwareColor_brandAware, false)
    }
}

/** Greys the button out and stops its clicks. */
class ButtonDisableRunnable(private val button: MaterialButton) : Runnable {
    override fun run() {
        button.isClickable = false
        button.setTextColor(ContextCompat.getColor(button.context, R.color.button_text_disabled))
        button.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(button.context, R.color.button_background_disabled))
    }
}

/** Makes the button clickable again, with the given background colour (its callers pass the brand's accent colour value) when one is given. */
class ButtonEnableRunnable(private val button: MaterialButton, private val colorRes: Int?) : Runnable {
    override fun run() {
        button.isClickable = true
        button.setTextColor(ContextCompat.getColor(button.context, R.color.button_text_enabled))
        if (colorRes != null) {
            // With null, the background tint is left alone, so a grey tint set by
            // ButtonDisableRunnable remains while the text color changes back.
            button.backgroundTintList = ColorStateList.valueOf(colorRes)
        }
    }
}

/** Passes a click on only when the previous passed click is at least [guardInterval] ms ago. */
class ClickGuardListener(private val view: View, private val guardInterval: Int, private val listener: (View) -> Unit) : View.OnClickListener {
    /**
     * Null until the first passed click, so the first click always goes through.
     */
    private var lastClickTime: Long? = null

    override fun onClick(v: View) {
        val now = android.os.SystemClock.elapsedRealtime()
        val last = lastClickTime
        // elapsedRealtime is monotonic, so wall clock changes don't open or close the window.
        // Dropped clicks don't move lastClickTime: with 500 ms, clicks at 1000, 1300 and 1500
        // pass, drop and pass (1500 - 1000 is not below 500).
        if (last != null && now - last < guardInterval) {
            return
        }
        lastClickTime = now
        // The listener gets the view given at construction, not the clicked v.
        listener.invoke(view)
    }
}

class DelayedAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}

/** Offers no copy, cut or paste actions. */
class DisableCopyPasteCallback : ActionMode.Callback {
    /**
     * Returning false from onCreateActionMode cancels the action mode, so no selection menu
     * appears.
     */
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = false
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false
    override fun onDestroyActionMode(mode: ActionMode?) {}
}

/** Focuses the field and opens the keyboard for it. */
class FocusInputRunnable(private val editText: EditText, private val context: Context) : Runnable {
    override fun run() {
        editText.requestFocus()
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}

class HideAction(private val view: View) : Runnable {
    override fun run() {
        view.gone()
    }
}

class ShowAction(private val view: View) : Runnable {
    override fun run() {
        view.show()
    }
}

/** Widens the view's touch area within its parent by the view's own size on every side. */
class IncreaseTouchAreaRunnable(private val view: View, private val parentView: View) : Runnable {
    override fun run() {
        val rect = Rect()
        // getHitRect gives the bounds in the direct parent's coordinates and needs a finished
        // layout. Before layout, width and height are 0 and the area does not grow. For example, a
        // 40x20 view at (100, 50, 140, 70) gets (60, 30, 180, 90).
        view.getHitRect(rect)
        rect.top -= view.height
        rect.bottom += view.height
        rect.left -= view.width
        rect.right += view.width
        // A view has a single TouchDelegate, so this replaces any delegate parentView already had.
        // parentView has to be the view's direct parent for the rectangle to line up.
        parentView.touchDelegate = TouchDelegate(rect, view)
    }
}

class InvokeOnSuccessAction(private val onSuccess: () -> Unit) : Action0 {
    override fun call() {
        onSuccess.invoke()
    }
}

object NoopAction : Action1<Any?> {
    override fun call(t: Any?) {}
}

object NoopSuccessAction : Action1<Any?> {
    override fun call(t: Any?) {}
}

class OnNextAction<T>(private val onNext: () -> Unit) : Action1<T> {
    override fun call(t: T) {
        onNext.invoke()
    }
}

class OnSuccessAction<T>(private val onSuccess: (T) -> Unit) : Action1<T> {
    override fun call(t: T) {
        onSuccess.invoke(t)
    }
}

/** Adds the system window's bottom inset to the view's bottom margin, once, on the first insets. */
class SystemBottomMarginListener(private val view: View) : View.OnApplyWindowInsetsListener {
    /**
     * Captured once at construction, and each insets call sets the margin from it again, so
     * repeated insets replace rather than add up. A view without margin params gives 0 here and is
     * left unchanged by setBottomMargin.
     */
    private val initialMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        setBottomMargin(view, initialMargin + insets.systemWindowInsetBottom)
        return insets
    }
}

class SystemBottomPaddingListener(private val view: View) : View.OnApplyWindowInsetsListener {
    /**
     * Starts from the padding at construction, so each call replaces the inset part instead of
     * adding to it.
     */
    private val initialPadding = view.paddingBottom

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, initialPadding + insets.systemWindowInsetBottom)
        return insets
    }
}

/** Like [SystemBottomMarginListener], with the tappable element inset (gesture bars give 0). */
class TappableBottomMarginListener(private val view: View) : View.OnApplyWindowInsetsListener {
    private val initialMargin = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        setBottomMargin(view, initialMargin + tappableBottom(insets))
        return insets
    }
}

class TappableBottomPaddingListener(private val view: View) : View.OnApplyWindowInsetsListener {
    private val initialPadding = view.paddingBottom

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, initialPadding + tappableBottom(insets))
        return insets
    }
}

private fun tappableBottom(insets: WindowInsets): Int {
    // tappableElementInsets needs API 29 (Q). Older versions fall back to the system window inset.
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
        insets.tappableElementInsets.bottom
    } else {
        insets.systemWindowInsetBottom
    }
}

private fun setBottomMargin(view: View, margin: Int) {
    val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.bottomMargin = margin
    // Setting layoutParams again makes the view request a new layout with the changed margin.
    view.layoutParams = params
}
