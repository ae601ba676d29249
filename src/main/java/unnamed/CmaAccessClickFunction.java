/*
 * Implements a Kotlin Function1 whose invoke method serves four clicks on a CmaAccessActivity,
 * picked by the variant number given at construction. Each branch casts target to the activity and
 * reaches its presenter. From there it forwards the back click, opens password reset or help
 * through the presenter's navigator, or runs the registration choice. Registration tries a web
 * page first, then a custom registration screen that slides in from the right. Only if neither is
 * enabled does it sign up with the typed email and password through the access presenter. Each
 * presenter field is checked before use, so one that is not yet set throws
 * UninitializedPropertyAccessException.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import velrato.android.common.structure.presentation.screen.webpage.view.WebPageActivity;
import velrato.android.common.structure.presentation.transition.TransitionType;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.access.cma.presenter.CmaAccessPresenter;
import velrato.android.virtuagym.structure.presentation.screen.access.cma.view.CmaAccessActivity;
import velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter;
import velrato.android.virtuagym.structure.presentation.screen.cma.customaccess.registration.view.CmaCustomRegistrationActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CmaAccessClickFunction extends Lambda implements Function1 {
    // Selects which of the shared click handlers this instance runs.
    public final int variant;
    /**
     * The object the handlers act on; every variant casts it to CmaAccessActivity, so any other
     * object fails with ClassCastException when clicked.
     */
    public final Object target;

    /**
     * super(1) gives the Lambda base an arity of one; i picks the branch in invoke and obj becomes
     * target.
     */
    public CmaAccessClickFunction(int i, Object obj) {
        super(1);
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // hasPassword starts true and is cleared only for an empty password, while hasEmail is set
        // on both paths, so both are defined before the sign-up check.
        boolean hasPassword = true;
        boolean hasEmail;
        switch (this.variant) {
            case 0:
                View view = (View) obj;
                // The argument is the clicked View; a null view throws here before any presenter
                // call.
                Intrinsics.checkParameterIsNotNull(view, "it");
                ((CmaAccessActivity) this.target).getPresenter().onBackClicked();
                break;
            case 1:
                View view2 = (View) obj;
                Intrinsics.checkParameterIsNotNull(view2, "it");
                // Variant 1 is registration; the presenter's view chooses one of three paths,
                // checked in this order: web page, custom id, then plain email and password.
                CmaAccessPresenter presenter = ((CmaAccessActivity) this.target).getPresenter();
                CmaAccessPresenter.View presenterView = presenter.view;
                if (presenterView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                }
                if (presenterView.isWebPageRegistrationEnabled()) {
                    CmaAccessPresenter.View presenterView2 = presenter.view;
                    if (presenterView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                    }
                    // The keyboard is hidden first on each registration path, before navigation or
                    // sign-up starts.
                    presenterView2.hideSoftKeyboard();
                    Navigator navigator = presenter.navigator;
                    if (navigator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navigator");
                    }
                    Activity activity = navigator.activity;
                    if (activity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                    }
                    // The register URL is built by formatting R.string.web_page_register_url with
                    // the default domain string as its only argument.
                    String domain = activity.getString(R.string.default_domain);
                    Intrinsics.checkExpressionValueIsNotNull(domain, "activity.getString(R.string.default_domain)");
                    Activity activity2 = navigator.activity;
                    if (activity2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                    }
                    String url = activity2.getString(R.string.web_page_register_url, new Object[]{domain});
                    Intrinsics.checkExpressionValueIsNotNull(url, "activity.getString(R.str\u2026age_register_url, domain)");
                    Activity activity3 = navigator.activity;
                    if (activity3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                    }
                    String title = activity3.getString(R.string.register_title);
                    Intrinsics.checkExpressionValueIsNotNull(title, "activity.getString(R.string.register_title)");
                    WebPageActivity.Companion companion = WebPageActivity.Companion;
                    Activity activity4 = navigator.activity;
                    if (activity4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                    }
                    // The web page is started with request code 23 and null as the third argument;
                    // code that reads the result must match that request code.
                    navigator.startIntentForResult(
                            companion.createIntent(activity4, url, title),
                            23, null);
                } else {
                    CmaAccessPresenter.View presenterView3 = presenter.view;
                    if (presenterView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                    }
                    if (presenterView3.isCustomIdRegistrationEnabled()) {
                        CmaAccessPresenter.View presenterView4 = presenter.view;
                        if (presenterView4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                        }
                        presenterView4.hideSoftKeyboard();
                        Navigator navigator2 = presenter.navigator;
                        if (navigator2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("navigator");
                        }
                        Activity activity5 = navigator2.activity;
                        if (activity5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                        }
                        // Reached only when web-page registration is off; a plain Intent to
                        // CmaCustomRegistrationActivity opens with a push-in-from-right
                        // transition.
                        navigator2.startActivityWithTransition(new Intent(activity5, CmaCustomRegistrationActivity.class),
                                TransitionType.PUSH_IN_FROM_RIGHT);
                    } else {
                        CmaAccessPresenter.View presenterView5 = presenter.view;
                        if (presenterView5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                        }
                        String emailInput = presenterView5.getEmailInput();
                        CmaAccessPresenter.View presenterView6 = presenter.view;
                        if (presenterView6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                        }
                        String passwordInput = presenterView6.getPasswordInput();
                        if (emailInput.length() > 0) {
                            hasEmail = true;
                        } else {
                            hasEmail = false;
                        }
                        if (passwordInput.length() <= 0) {
                            hasPassword = false;
                        }
                        if (hasEmail && hasPassword) {
                            CmaAccessPresenter.View presenterView7 = presenter.view;
                            if (presenterView7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view");
                            }
                            presenterView7.hideSoftKeyboard();
                            AccessPresenter accessPresenter = presenter.accessPresenter;
                            if (accessPresenter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("accessPresenter");
                            }
                            accessPresenter.onSignUp(emailInput, passwordInput);
                        }
                    }
                }
                break;
            case 2:
                View view3 = (View) obj;
                Intrinsics.checkParameterIsNotNull(view3, "it");
                // Variant 2 uses the presenter only to reach its navigator, which opens password
                // reset directly.
                Navigator navigator3 = ((CmaAccessActivity) this.target).getPresenter().navigator;
                if (navigator3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navigator");
                }
                navigator3.openPasswordReset();
                break;
            case 3:
                View view4 = (View) obj;
                Intrinsics.checkParameterIsNotNull(view4, "it");
                Navigator navigator4 = ((CmaAccessActivity) this.target).getPresenter().navigator;
                if (navigator4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navigator");
                }
                // Variant 3 opens help the same way.
                navigator4.openHelp();
                break;
            default:
                // Any variant other than 0 to 3 throws NullPointerException, since throw null
                // throws that.
                throw null;
        }
        // Each handled variant returns Unit, which a Function1 that produces nothing must return.
        return Unit.INSTANCE;
    }
}
