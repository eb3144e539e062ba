/*
 * Last stage of a merged product-details query: it adds its details to the list the first stage
 * filled and posts the combined list to the manager's listener on the main thread.
 */
package app.billing;

import android.os.Handler;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ProductDetailsQueryEnd extends BillingListener {
    public final List<ProductDetails> allDetails;
    public final BillingManager manager;

    /**
     * Holds the same list instance as the first stage, so appends here extend that result.
     */
    public ProductDetailsQueryEnd(List<ProductDetails> allDetails, BillingManager manager) {
        this.allDetails = allDetails;
        this.manager = manager;
    }

    @Override
    public void onProductDetails(String opId, List<ProductDetails> details) {
        // A failed query gives null, so only the earlier stage's details are delivered.
        if (details != null) allDetails.addAll(CollectionsKt.toMutableList(details));
        Handler handler = BillingManager.getHandler(manager);
        if (handler != null)
            handler.post(() -> deliverAllDetails(manager, opId, allDetails));
    }

    public static final void deliverAllDetails(
            BillingManager manager,
            String opId, List<ProductDetails> allProductDetails) {
        BillingListener listener = BillingManager.getListener(manager);
        if (listener != null)
            listener.onProductDetails(opId, allProductDetails);
    }
}
