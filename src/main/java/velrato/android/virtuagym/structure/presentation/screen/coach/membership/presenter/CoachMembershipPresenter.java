/*
 * Runs the coach membership screen. onViewCreated reads the stored membership, fills in the client
 * counts and the title, preselects a tier and asks for a billing client; the loader stays up until
 * that Single answers, whether it succeeds or fails. Tier selection and the billing answer both go
 * through updateActionButton, so the buy button depends on the connection, the selected tier and
 * the coach's client count together. purchaseSku remembers the sku it launches, and
 * onPurchasesUpdated stores a new membership only if the store reports that sku as bought.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.membership.presenter;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;

import java.util.List;

import app.coach.data.CoachClientDataMapper;
import rx.Subscription;
import velrato.android.common.structure.data.analytics.AnalyticsScreen;
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor;
import velrato.android.common.structure.domain.db.membership.repository.MembershipRepository;
import velrato.android.common.structure.domain.model.membership.Membership;
import velrato.android.common.structure.domain.model.sku.CoachSku;
import velrato.android.virtuagym.structure.presentation.screen.coach.membership.model.CoachIabInteractor;
import velrato.android.virtuagym.structure.presentation.screen.coach.membership.model.CoachMembershipInteractor;

/**
 * Shows the coach's membership and the tiers, and buys a tier through the store. A tier can only
 * be bought once the store is connected, and a purchase counts only when the store reports it.
 */
public class CoachMembershipPresenter {
    public CoachClientDataMapper coachDataSource;
    public CoachIabInteractor coachIabInteractor;
    public CoachMembershipInteractor coachMembershipInteractor;
    public MembershipRepository membershipRepository;
    public CoachClientDataMapper coachInteractor;
    public MembershipRepository membershipInteractor;
    public FirebaseAnalyticsInteractor analyticsInteractor;

    public View view;
    public BillingClient billingClient;
    public Membership currentMembership;
    /**
     * The tier shown as selected. It is set by showTier, first during onViewCreated.
     */
    public Membership.Tier selectedMembershipOption;
    public boolean isUpgrade;
    /**
     * Sku of the purchase flow in progress. It is cleared after every purchases update, so only
     * the first update after a launch can count.
     */
    private CoachSku pendingSku;
    private Subscription subscription;

    public void onViewCreated(View view) {
        this.view = view;
        currentMembership = membershipRepository.getCurrentMembership();
        view.setAmountOfClientsSilverMembership(Membership.Tier.SILVER.clientAmount);
        view.setAmountOfClientsGoldMembership(Membership.Tier.GOLD.clientAmount);
        view.setAmountOfClientsDiamondMembership(Membership.Tier.DIAMOND.clientAmount);
        // The title names the current tier; any other tier, FREE included, gets the free title.
        switch (currentMembership.tier) {
            case SILVER: view.setSilverMembershipScreenTitle(); break;
            case GOLD: view.setGoldMembershipScreenTitle(); break;
            case DIAMOND: view.setDiamondMembershipScreenTitle(); break;
            default: view.setFreeMembershipScreenTitle();
        }
        // A free coach has nothing to cancel, so the cancel button is hidden and the action button
        // gets the free-membership text.
        if (currentMembership.tier == Membership.Tier.FREE) {
            view.setActionButtonTextFreeMembership();
            view.hideCancelMembershipButton();
        } else {
            view.setActionButtonTextPaidMembership();
            view.showCancelMembershipButton();
        }
        // A free coach starts on GOLD. A paying coach starts on the current tier, which keeps the
        // buy button disabled until another tier is picked.
        showTier(currentMembership.tier == Membership.Tier.FREE ? Membership.Tier.GOLD : currentMembership.tier, false);
        // Success keeps the client, and failure leaves billingClient null. Both answers hide the
        // loader and show the tiers, but only success can enable buying.
        subscription = coachIabInteractor.getBillingClient(this::onPurchasesUpdated).subscribe(client -> {
            billingClient = client;
            onBillingAnswered();
        }, error -> onBillingAnswered());
    }

    private void onBillingAnswered() {
        view.hideLoader();
        view.showTiers();
        updateActionButton();
    }

    public void selectTier(Membership.Tier tier) {
        // Tapping the tier that is already selected does nothing, so it isn't animated again.
        if (tier != selectedMembershipOption) {
            showTier(tier, true);
        }
    }

    private void showTier(Membership.Tier tier, boolean animate) {
        selectedMembershipOption = tier;
        boolean isCurrent = tier == currentMembership.tier;
        switch (tier) {
            case SILVER: view.selectSilverTier(animate, isCurrent); break;
            case DIAMOND: view.selectDiamondTier(animate, isCurrent); break;
            default: view.selectGoldTier(animate, isCurrent);
        }
        updateActionButton();
    }

    /** A tier is for sale when the store is connected, it isn't the current one and it holds the coach's clients. */
    private void updateActionButton() {
        // Example: with 12 clients, a tier whose clientAmount is 10 stays disabled and one with 25
        // is enabled, as long as billing is connected and it isn't the current tier.
        if (billingClient != null && selectedMembershipOption != currentMembership.tier
                && selectedMembershipOption.clientAmount >= coachDataSource.count()) {
            view.enableActionButton();
        } else {
            view.disableActionButton();
        }
    }

    public void purchaseSku(CoachSku coachSku) {
        // A purchase request is ignored before the billing client arrives, or if connecting
        // failed.
        if (billingClient == null) {
            return;
        }
        // Stored before the flow starts, so the store's callback can check which sku was bought.
        pendingSku = coachSku;
        view.launchSubscriptionPurchaseFlow(billingClient, coachMembershipInteractor.createPurchaseParams(coachSku));
    }

    private void onPurchasesUpdated(BillingResult result, List<String> purchases) {
        // All four conditions must hold: an OK response, a non-null list, a purchase in progress,
        // and the pending sku in that list. Any other answer, a cancelled purchase included,
        // changes nothing.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null
                && pendingSku != null && purchases.contains(pendingSku.sku)) {
            // The bought tier becomes current in memory and is saved before the confirmation
            // shows.
            currentMembership = new Membership(pendingSku.tier);
            membershipInteractor.store(currentMembership);
            view.showConfirmationMessage();
        }
        // Cleared on every outcome, so a later update without a new launch can't grant the same
        // tier again.
        pendingSku = null;
    }

    public void trackScreen() {
        analyticsInteractor.trackScreen(AnalyticsScreen.COACH_MEMBERSHIP);
    }

    public void unsubscribe() {
        // Null before onViewCreated. Afterwards this drops the billing request, so a late answer
        // no longer calls back into the view.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public interface View {
        void selectSilverTier(boolean animate, boolean isCoachCurrentMembership);

        void selectGoldTier(boolean animate, boolean isCoachCurrentMembership);

        void selectDiamondTier(boolean animate, boolean isCoachCurrentMembership);

        void showTiers();

        void launchSubscriptionPurchaseFlow(BillingClient client, BillingFlowParams params);

        void setPriceSilverMembership(String price);

        void setPriceGoldMembership(String price);

        void setPriceDiamondMembership(String price);

        void setAmountOfClientsSilverMembership(int amount);

        void setAmountOfClientsGoldMembership(int amount);

        void setAmountOfClientsDiamondMembership(int amount);

        void setFreeMembershipScreenTitle();

        void setSilverMembershipScreenTitle();

        void setGoldMembershipScreenTitle();

        void setDiamondMembershipScreenTitle();

        void enableActionButton();

        void disableActionButton();

        void setActionButtonTextFreeMembership();

        void setActionButtonTextPaidMembership();

        void showCancelMembershipButton();

        void hideCancelMembershipButton();

        void hideLoader();

        void showMessageMembershipBoughtOniOS();

        void showConfirmationMessage();

        void showCancelMembershipDialog();

        void finish();
    }
}
