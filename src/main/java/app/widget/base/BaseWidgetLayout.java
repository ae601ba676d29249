/*
 * Abstract card-like widget frame that inflates a shared layout into itself and lets subclasses
 * decide its visibility and fill a content area. Construction inflates the layout, calls
 * setupViews, then asks shouldShowWidget: false hides widget_root, and true calls onWidgetShown.
 * Afterwards, showContent and showPromotion switch the widget between its content frame and a
 * promotion view, never showing both. refresh re-checks visibility and calls onContentShown. A top
 * action (text plus button) and a title can be set at any time, and views are looked up through an
 * id-to-view map kept for the layout's lifetime.
 */
package app.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import velrato.android.common.structure.presentation.widget.text.BrandAwareTextView;

import app.res.DimenResources;
import app.res.IdResources;
import app.res.LayoutResources;
import app.ui.view.ViewExtensionsKt;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseWidgetLayout extends ConstraintLayout {
    /**
     * Id-to-view lookup cache, created on first use and never cleared in this class, so each id is
     * resolved once for the layout's lifetime.
     */
    public HashMap _$_findViewCache;
    /**
     * Null until the first showPromotion call inflates the promotion stub; after that it holds the
     * inflated root for reuse.
     */
    public View promotionHolder;
    public ImageView promotionImage;
    public TextView promotionText;

    /**
     * Called by refresh each time the widget should be shown, after any onWidgetShown call. It is
     * not called during construction.
     */
    public abstract void onContentShown();

    /**
     * Hook with an empty default. It is called once at construction when shouldShowWidget is true,
     * and again by refresh each time the root goes from hidden to visible.
     */
    public void onWidgetShown() {
    }

    /**
     * Runs from the constructor, after the base layout is inflated and before shouldShowWidget. By
     * Java's construction order, the subclass's own field initializers have not run yet at that
     * point.
     */
    public abstract void setupViews();

    /**
     * Also called from the constructor, so it must not rely on subclass fields assigned in the
     * subclass constructor.
     */
    public abstract boolean shouldShowWidget();

    public BaseWidgetLayout(Context context) {
        super(context);
        if (context != null) {
            init(context);
        } else {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
    }

    /**
     * The inflation constructors require a non-null AttributeSet. Passing null throws after the
     * superclass constructor has already run.
     */
    public BaseWidgetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        } else if (attrs != null) {
            init(context);
        } else {
            Intrinsics.checkParameterIsNotNull(null, "attrs");
            throw null;
        }
    }

    public BaseWidgetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        } else if (attrs != null) {
            init(context);
        } else {
            Intrinsics.checkParameterIsNotNull(null, "attrs");
            throw null;
        }
    }

    /**
     * Searches this layout's own hierarchy. A null result is stored, but because it reads as a
     * miss, a later call repeats findViewById.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public void init(Context context) {
        if (context != null) {
            // With attachToRoot true, the layout's views are added under this ConstraintLayout,
            // which is why findViewById on this finds them.
            LayoutInflater.from(context).inflate(LayoutResources.widget_content_base, this, true);
            setupViews();
            // When the widget is hidden at construction, onWidgetShown is skipped. A later refresh
            // that finds shouldShowWidget true shows the root and calls it then.
            if (!shouldShowWidget()) {
                ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(IdResources.widget_root);
                Intrinsics.checkExpressionValueIsNotNull((Object) constraintLayout, "widget_root");
                ViewExtensionsKt.gone(constraintLayout);
                return;
            }
            onWidgetShown();
            return;
        }
        Intrinsics.checkParameterIsNotNull(null, "context");
        throw null;
    }

    public final void showContent() {
        // promotionHolder is null if showPromotion was never called, in which case there is
        // nothing to hide.
        View view = this.promotionHolder;
        if (view != null) {
            ViewExtensionsKt.gone(view);
        }
        FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(IdResources.content);
        Intrinsics.checkExpressionValueIsNotNull((Object) frameLayout, "content");
        ViewExtensionsKt.show(frameLayout);
        // A top_button with a click listener means setTopAction was called. hideTopAction only
        // hides the views and keeps the listener, so the action reappears here after a promotion
        // hid it.
        if (_$_findCachedViewById(IdResources.top_button).hasOnClickListeners()) {
            BrandAwareTextView brandAwareTextView = (BrandAwareTextView) _$_findCachedViewById(IdResources.top_action_text);
            Intrinsics.checkExpressionValueIsNotNull((Object) brandAwareTextView, "top_action_text");
            ViewExtensionsKt.show(brandAwareTextView);
            View _$_findCachedViewById = _$_findCachedViewById(IdResources.top_button);
            Intrinsics.checkExpressionValueIsNotNull((Object) _$_findCachedViewById, "top_button");
            ViewExtensionsKt.show(_$_findCachedViewById);
            return;
        }
        hideTopAction();
    }

    public final void setTopAction(String name, View.OnClickListener listener) {
        if (name == null) {
            Intrinsics.checkParameterIsNotNull(null, "name");
            throw null;
        } else if (listener != null) {
            BrandAwareTextView brandAwareTextView = (BrandAwareTextView) _$_findCachedViewById(IdResources.top_action_text);
            Intrinsics.checkExpressionValueIsNotNull((Object) brandAwareTextView, "top_action_text");
            brandAwareTextView.setText(name);
            _$_findCachedViewById(IdResources.top_button).setOnClickListener(listener);
            BrandAwareTextView brandAwareTextView2 = (BrandAwareTextView) _$_findCachedViewById(IdResources.top_action_text);
            Intrinsics.checkExpressionValueIsNotNull((Object) brandAwareTextView2, "top_action_text");
            ViewExtensionsKt.show(brandAwareTextView2);
            View _$_findCachedViewById = _$_findCachedViewById(IdResources.top_button);
            Intrinsics.checkExpressionValueIsNotNull((Object) _$_findCachedViewById, "top_button");
            ViewExtensionsKt.show(_$_findCachedViewById);
        } else {
            Intrinsics.checkParameterIsNotNull(null, "listener");
            throw null;
        }
    }

    /**
     * Same as the String overload, but takes a string resource id for the label; the listener is
     * still required.
     */
    public final void setTopAction(@StringRes int nameResId, View.OnClickListener listener) {
        if (listener != null) {
            ((BrandAwareTextView) _$_findCachedViewById(IdResources.top_action_text)).setText(nameResId);
            _$_findCachedViewById(IdResources.top_button).setOnClickListener(listener);
            BrandAwareTextView brandAwareTextView = (BrandAwareTextView) _$_findCachedViewById(IdResources.top_action_text);
            Intrinsics.checkExpressionValueIsNotNull((Object) brandAwareTextView, "top_action_text");
            ViewExtensionsKt.show(brandAwareTextView);
            View _$_findCachedViewById = _$_findCachedViewById(IdResources.top_button);
            Intrinsics.checkExpressionValueIsNotNull((Object) _$_findCachedViewById, "top_button");
            ViewExtensionsKt.show(_$_findCachedViewById);
        } else {
            Intrinsics.checkParameterIsNotNull(null, "listener");
            throw null;
        }
    }

    /**
     * Switches the widget to the promotion view: it sets the image and text on each call, then
     * hides the content frame and the top action. showContent reverses this.
     */
    public final void showPromotion(int imageResId, int textResId, View.OnClickListener listener) {
        // The promotion views are inflated from the stub only once
        if (this.promotionHolder == null) {
            // Once inflated, the stub is replaced in the hierarchy, so this lookup only succeeds
            // on the first call.
            View inflate = ((ViewStub) findViewById(IdResources.promotion_stub)).inflate();
            Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "promotion_stub.inflate()");
            this.promotionHolder = inflate;
            View findViewById = inflate.findViewById(IdResources.promotion_content_image);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "promotionHolder.findView….promotion_content_image)");
            this.promotionImage = (ImageView) findViewById;
            if (this.promotionHolder != null) {
                View findViewById2 = inflate.findViewById(IdResources.promotion_content_text);
                Intrinsics.checkExpressionValueIsNotNull((Object) findViewById2, "promotionHolder.findView…d.promotion_content_text)");
                this.promotionText = (TextView) findViewById2;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("promotionHolder");
                throw null;
            }
        }
        ImageView imageView = this.promotionImage;
        if (imageView != null) {
            imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), imageResId));
            TextView textView = this.promotionText;
            if (textView != null) {
                textView.setText(textResId);
                // With a listener, the whole promotion view becomes clickable. A null listener
                // leaves the holder's click handling unchanged and gives the text a bottom padding
                // of keyline1 instead.
                if (listener != null) {
                    View view = this.promotionHolder;
                    if (view != null) {
                        view.setOnClickListener(listener);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("promotionHolder");
                        throw null;
                    }
                } else {
                    TextView textView2 = this.promotionText;
                    if (textView2 != null) {
                        if (textView2 != null) {
                            int paddingLeft = textView2.getPaddingLeft();
                            TextView textView3 = this.promotionText;
                            if (textView3 != null) {
                                int paddingTop = textView3.getPaddingTop();
                                TextView textView4 = this.promotionText;
                                if (textView4 != null) {
                                    // getDimension returns pixels as a float and the int cast
                                    // truncates, e.g. 16.5 becomes 16.
                                    textView2.setPadding(paddingLeft, paddingTop, textView4.getPaddingRight(), (int) getResources().getDimension(DimenResources.keyline1));
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("promotionText");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("promotionText");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("promotionText");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("promotionText");
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("promotionText");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("promotionImage");
            throw null;
        }
        // Placed below content_title and pinned to the parent's left, right and bottom.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        TextView textView5 = (TextView) _$_findCachedViewById(IdResources.content_title);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView5, "content_title");
        layoutParams.topToBottom = textView5.getId();
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        // getDimensionPixelSize rounds to whole pixels. Only the top margin is zero, because
        // content_title sits directly above.
        int dimensionPixelSize = getResources().getDimensionPixelSize(DimenResources.keyline1);
        layoutParams.setMargins(dimensionPixelSize, 0, dimensionPixelSize, dimensionPixelSize);
        View view2 = this.promotionHolder;
        if (view2 != null) {
            // The layout params are rebuilt and set on every call, replacing any params applied to
            // the holder elsewhere.
            view2.setLayoutParams(layoutParams);
            View view3 = this.promotionHolder;
            if (view3 != null) {
                ViewExtensionsKt.show(view3);
            }
            FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(IdResources.content);
            Intrinsics.checkExpressionValueIsNotNull((Object) frameLayout, "content");
            ViewExtensionsKt.gone(frameLayout);
            hideTopAction();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("promotionHolder");
        throw null;
    }

    /**
     * Does nothing when shouldShowWidget is false. A visible root is not hidden here; only
     * construction hides it.
     */
    public final void refresh() {
        if (shouldShowWidget()) {
            ConstraintLayout constraintLayout = (ConstraintLayout) _$_findCachedViewById(IdResources.widget_root);
            Intrinsics.checkExpressionValueIsNotNull((Object) constraintLayout, "widget_root");
            // onWidgetShown fires only on the hidden-to-visible change, not on every refresh.
            if (constraintLayout.getVisibility() != View.VISIBLE) {
                ConstraintLayout constraintLayout2 = (ConstraintLayout) _$_findCachedViewById(IdResources.widget_root);
                Intrinsics.checkExpressionValueIsNotNull((Object) constraintLayout2, "widget_root");
                ViewExtensionsKt.show(constraintLayout2);
                onWidgetShown();
            }
            onContentShown();
        }
    }

    /**
     * Setting a title also makes content_title visible.
     */
    public final void setTitle(@StringRes int stringResId) {
        ((TextView) _$_findCachedViewById(IdResources.content_title)).setText(stringResId);
        TextView textView = (TextView) _$_findCachedViewById(IdResources.content_title);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "content_title");
        ViewExtensionsKt.show(textView);
    }

    public final void setTitle(String title) {
        if (title != null) {
            TextView textView = (TextView) _$_findCachedViewById(IdResources.content_title);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "content_title");
            textView.setText(title);
            TextView textView2 = (TextView) _$_findCachedViewById(IdResources.content_title);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView2, "content_title");
            ViewExtensionsKt.show(textView2);
            return;
        }
        Intrinsics.checkParameterIsNotNull(null, "title");
        throw null;
    }

    /**
     * Replaces whatever the content frame held with exactly this one view.
     */
    public final void setContentView(View contentView) {
        if (contentView != null) {
            ((FrameLayout) _$_findCachedViewById(IdResources.content)).removeAllViews();
            ((FrameLayout) _$_findCachedViewById(IdResources.content)).addView(contentView);
            return;
        }
        Intrinsics.checkParameterIsNotNull(null, "contentView");
        throw null;
    }

    /**
     * Sets all four paddings of the content frame to zero, overriding any padding from the layout.
     */
    public final void resetContentPadding() {
        ((FrameLayout) _$_findCachedViewById(IdResources.content)).setPadding(0, 0, 0, 0);
    }

    /**
     * GONE makes the hidden views take no space; their text and click listener stay set.
     */
    public final void hideTopAction() {
        BrandAwareTextView brandAwareTextView = (BrandAwareTextView) _$_findCachedViewById(IdResources.top_action_text);
        Intrinsics.checkExpressionValueIsNotNull((Object) brandAwareTextView, "top_action_text");
        ViewExtensionsKt.gone(brandAwareTextView);
        View _$_findCachedViewById = _$_findCachedViewById(IdResources.top_button);
        Intrinsics.checkExpressionValueIsNotNull((Object) _$_findCachedViewById, "top_button");
        ViewExtensionsKt.gone(_$_findCachedViewById);
    }
}
