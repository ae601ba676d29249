// Stand-in for the Play billing purchase callback (the library is not served here); purchases are
// given as their product ids.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<String> purchases);
}
