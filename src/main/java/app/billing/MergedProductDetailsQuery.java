/*
 * First stage of the merged product-details query that queryProducts starts for inapp products. It
 * appends this stage's details to the list shared with queryProducts, then either queries the
 * remaining products with a ProductDetailsQueryEnd holding that same list, or, when none remain,
 * posts the list to the manager's listener on the main thread.
 */
package app.billing;

import android.os.Handler;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MergedProductDetailsQuery extends BillingListener {
    public final BillingManager manager;
    public final List<ProductDetails> allDetails;
    public final List<ProductQuery> pendingQueries;

    public MergedProductDetailsQuery(List<ProductDetails> allDetails,
    List<ProductQuery> subsProducts, BillingManager manager) {
        this.allDetails = allDetails;
        this.pendingQueries = subsProducts;
        this.manager = manager;
    }

    @Override
    public void onProductDetails(String opId, List<ProductDetails> details) {
        // A null result means this query failed, so this stage adds nothing but the chain still
        // continues.
        if (details != null) allDetails.addAll(CollectionsKt.toMutableList(details));
        if (!pendingQueries.isEmpty()) {
            BillingManager.fetchProductDetails(
                    manager,
                    opId,
                    pendingQueries,
                    new ProductDetailsQueryEnd(allDetails, manager));
        } else {
            Handler handler = BillingManager.getHandler(manager);
            if (handler != null)
                handler.post(() ->
                        deliverMergedDetails(manager, opId, allDetails));
        }
    }

    public static final void deliverMergedDetails(
            BillingManager manager,
            String opId, List<ProductDetails> allProductDetails) {
        BillingListener listener = BillingManager.getListener(manager);
        if (listener != null) {
            listener.onProductDetails(opId, allProductDetails);
        }
    }
}
