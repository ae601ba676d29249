/*
 * Dialog fragment that shows a given message over a styled background, with a gradient button and
 * a cancel image button. The two buttons are wired to a ButtonClickListener built with index 0 or
 * 1 and this fragment. The layout is inflated in onCreateView. onViewCreated then looks up its
 * views through a per-fragment id-to-view map, which onDestroyView empties so a recreated view
 * never resolves to views of the destroyed one. The message and the two-button listener are fixed
 * at construction, and both must be non-null.
 */
package app.torvilio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import velrato.android.common.structure.presentation.widget.button.GradientButton;

import velrato.android.virtuagym.injection.component.ActivityComponent;
import app.activity.cardio.data.ComponentProvider;
import app.presentation.dialog.BaseDialogFragment;
import app.res.IdResources;
import app.res.LayoutResources;
import app.ui.dialog.TwoButtonDialog;
import app.ui.view.ViewExtensionsKt;
import app.activity.cardio.data.ComponentProvider;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ButtonClickListener;

public final class TorviLioDialog extends BaseDialogFragment {
    /**
     * Maps view id to looked-up view. It is created lazily on the first lookup and cleared
     * whenever the view is destroyed.
     */
    public HashMap _$_findViewCache;
    public final TwoButtonDialog.TwoButtonListener listener;
    public final String message;

    public TorviLioDialog(String message2, TwoButtonDialog.TwoButtonListener twoButtonListener) {
        if (message2 == null) {
            Intrinsics.checkParameterIsNotNull(null, "message");
            throw null;
        } else if (twoButtonListener != null) {
            this.message = message2;
            this.listener = twoButtonListener;
        } else {
            Intrinsics.checkParameterIsNotNull(null, "listener");
            throw null;
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null without caching while the fragment has no view, e.g. before onCreateView or
     * after onDestroyView. A null lookup result is stored, but because it reads as null, the next
     * call repeats findViewById.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (layoutInflater != null) {
            // attachToRoot is false because the fragment framework adds the returned view to its
            // container itself.
            return layoutInflater.inflate(LayoutResources.dialog_end_user_become_pro, viewGroup, false);
        }
        Intrinsics.checkParameterIsNotNull(null, "inflater");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view != null) {
            ((GradientButton) _$_findCachedViewById(IdResources.become_pro_button)).setOnClickListener(new ButtonClickListener(0, this));
            ((ImageView) _$_findCachedViewById(IdResources.cancel_button)).setOnClickListener(new ButtonClickListener(1, this));
            ImageView imageView = (ImageView) _$_findCachedViewById(IdResources.cancel_button);
            // Throws here if the layout lacks this id, rather than failing later on a null view.
            Intrinsics.checkExpressionValueIsNotNull((Object) imageView, "cancel_button");
            ViewExtensionsKt.increaseTouchArea(imageView);
            TextView textView = (TextView) _$_findCachedViewById(IdResources.become_pro_message);
            Intrinsics.checkExpressionValueIsNotNull((Object) textView, "become_pro_message");
            // The text comes straight from the constructor argument, without formatting.
            textView.setText(this.message);
            RoundedImageView roundedImageView = (RoundedImageView) _$_findCachedViewById(IdResources.become_pro_background);
            Intrinsics.checkExpressionValueIsNotNull((Object) roundedImageView, "become_pro_background");
            applyBackground(roundedImageView, (Integer) 90, (Integer) 75);
            if ((ActivityComponent) ComponentProvider.getComponent(view) == null) {
                throw null;
            }
            super.onViewCreated(view, bundle);
            return;
        }
        Intrinsics.checkParameterIsNotNull(null, "view");
        throw null;
    }
}
