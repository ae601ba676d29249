/*
 * Handles the buttons of the pro pricing screen, with activity being the ProPricingActivity whose
 * presenter holds the state. Types 0 to 2 each pick one of three membership options: the view
 * clears all options, marks the chosen one, and the matching SkuDetails is stored in
 * presenter.selectedSku. Type 3 uses whatever selectedSku holds at click time to start a Play
 * Billing subscription purchase, and type 4 closes the screen.
 */
package unnamed;

import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import velrato.android.common.structure.presentation.screen.pro.pricing.view.ProPricingActivity;
import app.fitness.common.structure.presentation.screen.pro.pricing.model.membership.ProPricingMemberships;
import app.fitness.common.structure.presentation.screen.pro.pricing.presenter.ProPricingPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class ProPricingClickListener implements View.OnClickListener {
    public final int type;
    public final Object activity;

    public ProPricingClickListener(int type, Object activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                ProPricingPresenter presenter = ((ProPricingActivity) this.activity).getPresenter();
                ProPricingPresenter.ProPricingView pricingView = presenter.view;
                if (pricingView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                }
                // The view is cleared before the new option is marked, so the previous choice is
                // not passed on alongside the new one.
                pricingView.deselectAllOptions();
                ProPricingPresenter.ProPricingView pricingView2 = presenter.view;
                if (pricingView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                }
                pricingView2.selectFirstOption();
                ProPricingMemberships memberships = presenter.memberships;
                if (memberships == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("memberships");
                }
                // The first option maps to getFirstMembership, the second and third likewise, so
                // the order of the view's options and of the memberships must match.
                presenter.selectedSku = memberships.getFirstMembership();
                break;
            }
            case 1: {
                ProPricingPresenter presenter = ((ProPricingActivity) this.activity).getPresenter();
                ProPricingPresenter.ProPricingView pricingView = presenter.view;
                if (pricingView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                }
                pricingView.deselectAllOptions();
                ProPricingPresenter.ProPricingView pricingView2 = presenter.view;
                if (pricingView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                }
                pricingView2.selectSecondOption();
                ProPricingMemberships memberships = presenter.memberships;
                if (memberships == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("memberships");
                }
                // A later click on another option overwrites selectedSku, so the last option
                // clicked is the one type 3 buys.
                presenter.selectedSku = memberships.getSecondMembership();
                break;
            }
            case 2: {
                ProPricingPresenter presenter = ((ProPricingActivity) this.activity).getPresenter();
                ProPricingPresenter.ProPricingView pricingView = presenter.view;
                if (pricingView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                }
                pricingView.deselectAllOptions();
                ProPricingPresenter.ProPricingView pricingView2 = presenter.view;
                if (pricingView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                }
                pricingView2.selectThirdOption();
                ProPricingMemberships memberships = presenter.memberships;
                if (memberships == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("memberships");
                }
                presenter.selectedSku = memberships.getThirdMembership();
                break;
            }
            case 3: {
                ProPricingPresenter presenter = ((ProPricingActivity) this.activity).getPresenter();
                // With no SKU picked, no billing client, or billing not connected, the click does
                // nothing and shows no message.
                SkuDetails selectedSku = presenter.selectedSku;
                if (selectedSku != null) {
                    BillingClient billingClient = presenter.billingClient;
                    if (billingClient != null && presenter.billingConnected) {
                        // The flow parameters carry only the SKU id string and the type subs, the
                        // Play Billing value for subscriptions.
                        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                        builder.setSku(selectedSku.getSku());
                        builder.setType("subs");
                        BillingFlowParams params = builder.build();
                        ProPricingPresenter.ProPricingView pricingView = presenter.view;
                        if (pricingView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                        }
                        // The purchase is launched through the view, which receives both the
                        // client and the built params.
                        Intrinsics.checkExpressionValueIsNotNull(params, "params");
                        pricingView.launchSubscriptionPurchaseFlow(billingClient, params);
                    }
                }
                break;
            }
            case 4: {
                // Closing uses only the view; selectedSku and the billing state are left as they
                // are.
                ProPricingPresenter.ProPricingView pricingView = ((ProPricingActivity) this.activity).getPresenter().view;
                if (pricingView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                }
                pricingView.finish();
                break;
            }
            default:
                // Types other than 0 to 4 throw NullPointerException.
                throw null;
        }
    }
}
