/*
 * Base callback type for BillingManager events; every hook does nothing by default, so a subclass
 * overrides only the ones it needs.
 */
package app.billing;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.hades.aar.billing.BillingError;

import java.util.List;

public class BillingListener {
    public void onServiceDisconnected() { }
    public void onError(String opId, BillingError errType, int code, String message) {}
    public void onUnacknowledgedPurchase(String productType, Purchase purchase) {}
    public void logWarning(String tag, String message) {}
    public void logInfo(String tag, String message) {}
    /**
     * Unlike the other hooks, this one throws, so any listener that receives product details must
     * override it.
     */
    public void onProductDetails(String opId, List<ProductDetails> results) { throw null; }
    public void onPurchasesUpdated(String opId, List<? extends Purchase> results) {}
    public void onSetupFinished(boolean ok) {}
}
