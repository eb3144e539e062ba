package billingapi

import com.android.billingclient.api.Purchase
import com.hades.aar.billing.BillingError

/**
 * Callbacks of com.evtebex.main.billing.BillingClient, with no-op defaults so that each listener
 * overrides only what it needs. Product and SKU details arrive with the response code, and as
 * null when the query failed.
 */
open class BillingListener {

    open fun onConnectionStateChanged(connected: Boolean) {}

    open fun onDisconnected() {}

    open fun onProductDetailsResult(opId: String, result: Int, details: List<*>?) {}

    open fun onSkuDetailsResult(opId: String, result: Int, details: List<*>?) {}

    open fun onPurchasesUpdated(opId: String, purchases: List<Purchase>?) {}

    open fun onUnacknowledgedPurchases(productType: String, purchases: List<Purchase>) {}

    open fun onError(opId: String, errType: BillingError, responseCode: Int, debugMessage: String?) {}

    open fun onInfoLog(tag: String, msg: String) {}

    open fun onWarningLog(tag: String, msg: String) {}
}
