package pay

import com.android.billingclient.api.ProductDetails
import com.hades.aar.billing.BillingError

/**
 * What PayManager reports to the screen registered under a pay listener id: the product details
 * it asked for, billing errors and a paid product. Screens override only what they use.
 */
abstract class ProductDetailsCallback {

    open fun onProductDetails(productDetails: List<ProductDetails>?) {}

    open fun onError(errType: BillingError, errCode: Int, errMsg: String?) {}

    open fun onPaySuccess(product: String) {}

    open fun onWarning(message: String) {}
}
