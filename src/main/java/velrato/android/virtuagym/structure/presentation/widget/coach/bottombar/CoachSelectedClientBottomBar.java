/*
 * Bottom bar that shows a coach which client is currently selected and stays hidden for users who
 * are not coaches. When built with attributes it inflates its layout and builds its presenter from
 * the activity's injection component. It then makes the presenter's view this bar and runs the
 * coach check in place: a coach sees the client name stored in shared preferences, and anyone else
 * gets the bar set to gone. The label holder gets the navigation bar height added to its bottom
 * padding and a click listener. Child views are looked up through a per-instance id cache.
 */
package velrato.android.virtuagym.structure.presentation.widget.coach.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dagger.internal.Preconditions;

import app.activity.cardio.data.ComponentProvider;
import common.AppBase;
import velrato.android.common.structure.domain.UserDetails;
import app.ui.view.ViewExtensionsKt;
import velrato.android.virtuagym.injection.component.ActivityComponent2;
import velrato.android.virtuagym.pro.zonazero.R;
import app.ui.ViewIds;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class CoachSelectedClientBottomBar extends RelativeLayout implements CoachSelectedClientBottomBarPresenter.View {
    public CoachSelectedClientBottomBarPresenter presenter;
    /**
     * Maps view ids to child views; it is created lazily on the first findView call.
     */
    public HashMap viewCache;

    /**
     * Unlike the attribute constructors, this one does not call init, so no layout is inflated and
     * presenter stays unset until setPresenter is called.
     */
    public CoachSelectedClientBottomBar(Context context) {
        super(context);
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
    }

    /**
     * Throws if init or setPresenter has not yet stored a presenter.
     */
    public final CoachSelectedClientBottomBarPresenter getPresenter() {
        CoachSelectedClientBottomBarPresenter coachSelectedClientBottomBarPresenter = this.presenter;
        if (coachSelectedClientBottomBarPresenter != null) {
            return coachSelectedClientBottomBarPresenter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    /**
     * Must run once per instance: each call inflates the layout again and adds the navigation bar
     * height to the bottom padding a second time.
     */
    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_coach_client_bottom_bar, this, true);
        ActivityComponent2 component2 = (ActivityComponent2) ComponentProvider.getComponent(this);
        CoachSelectedClientBottomBarPresenter coachSelectedClientBottomBarPresenter = new CoachSelectedClientBottomBarPresenter();
        // The presenter gets the hosting activity's lifecycle; the component is the one found for
        // this view, cast to ActivityComponent2.
        coachSelectedClientBottomBarPresenter.lifecycle = ViewExtensionsKt.provideLifecycle(component2.activity);
        // Both component accessors must return non-null, otherwise construction of the bar fails
        // here.
        Preconditions.checkNotNull(component2.appComponent.getDataComponent(), "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(component2.appComponent.getUserComponent(), "Cannot return null from a non-@Nullable component method");
        component2.provideDependency();
        coachSelectedClientBottomBarPresenter.preferences = component2.getPreferences();
        coachSelectedClientBottomBarPresenter.userDetails = component2.getUserDetails();
        this.presenter = coachSelectedClientBottomBarPresenter;
        LinearLayout linearLayout = (LinearLayout) findView(ViewIds.label_holder);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout, "label_holder");
        LinearLayout linearLayout2 = (LinearLayout) findView(ViewIds.label_holder);
        Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "label_holder");
        // Worked example: an existing bottom padding of 16 px with a 48 px navigation bar gives a
        // new bottom padding of 64 px; left, top and right padding are kept.
        int paddingBottom = linearLayout2.getPaddingBottom();
        Context context2 = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context2, "context");
        linearLayout.setPadding(linearLayout.getPaddingLeft(), linearLayout.getPaddingTop(), linearLayout.getPaddingRight(), paddingBottom + ViewExtensionsKt.getNavigationBarHeight(context2));
        ((LinearLayout) findView(ViewIds.label_holder)).setOnClickListener(new CoachSelectedClientBottomBarClickListener(this));
        CoachSelectedClientBottomBarPresenter coachSelectedClientBottomBarPresenter2 = this.presenter;
        if (coachSelectedClientBottomBarPresenter2 != null) {
            // The view is attached before userDetails is read, because the coach branch below
            // reads the name through presenter.view.
            coachSelectedClientBottomBarPresenter2.view = this;
            UserDetails userDetails2 = coachSelectedClientBottomBarPresenter2.userDetails;
            if (userDetails2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userDetails");
                throw null;
            }
            // For a coach, the label is filled from shared preferences even if the stored name is
            // empty; no client lookup happens here.
            if (userDetails2.isCoach()) {
                CoachSelectedClientBottomBarPresenter.View view = coachSelectedClientBottomBarPresenter2.view;
                if (view != null) {
                    // The stored client name; a coach who picked no client gets an empty label.
                    String string = AppBase.prefs.sharedPreferences.getString("selected_coach_client.name", "");
                    Intrinsics.checkExpressionValueIsNotNull(string, "VelratoAppBase.prefs.get…LECTED_COACH_CLIENT_NAME)");
                    view.setLabelText(string);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            // Non-coaches never see the bar; the label is left unset.
            hideView();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    /**
     * A null name throws; otherwise the text goes straight into the cached label TextView.
     */
    @Override
    public void setLabelText(String str) {
        if (str == null) {
            Intrinsics.checkParameterIsNotNull(str, "name");
            throw null;
        }
        TextView textView = (TextView) findView(ViewIds.label);
        Intrinsics.checkExpressionValueIsNotNull(textView, "label");
        textView.setText(str);
    }

    /**
     * Null is rejected with an exception, so presenter is never cleared through this setter.
     */
    public final void setPresenter(CoachSelectedClientBottomBarPresenter coachSelectedClientBottomBarPresenter) {
        if (coachSelectedClientBottomBarPresenter != null) {
            this.presenter = coachSelectedClientBottomBarPresenter;
        } else {
            Intrinsics.checkParameterIsNotNull(coachSelectedClientBottomBarPresenter, "<set-?>");
            throw null;
        }
    }

    /**
     * Both attribute constructors throw on a null context or null attrs and otherwise run init, so
     * inflated bars are fully set up.
     */
    public CoachSelectedClientBottomBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        } else if (attributeSet != null) {
            init(context);
        } else {
            Intrinsics.checkParameterIsNotNull(attributeSet, "attrs");
            throw null;
        }
    }

    public CoachSelectedClientBottomBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        } else if (attributeSet != null) {
            init(context);
        } else {
            Intrinsics.checkParameterIsNotNull(attributeSet, "attrs");
            throw null;
        }
    }

    /**
     * Gone rather than invisible, so the bar also gives up its layout space.
     */
    @Override
    public void hideView() {
        ViewExtensionsKt.gone(this);
    }

    // Looks a child view up by id once and caches it
    public View findView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // A miss stores null under the id, and get returns null again next time, so missing views
        // are looked up again on every call instead of staying cached.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
