/*
 * Wraps the Play Billing library client behind one object that reports every outcome to a single
 * BillingListener, mostly by posting onto the main thread. setup must be called first: it stores
 * the listener, creates the main-thread Handler and a background coroutine scope, builds the
 * library client and starts the connection. A successful connection triggers feature checks and,
 * if requested, a scan for purchased but unacknowledged orders. Product queries, purchase launches
 * and consume/acknowledge calls then go through the connected client. The launchOpId field links a
 * launched purchase flow to the purchase update that later arrives through the client's listener.
 */
package com.evtebex.main.billing

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import billingapi.BillingListener
import app.billing.BillingConfig
import app.billing.ProductQuery
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ConnectionState
import com.android.billingclient.api.BillingClient.FeatureType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.hades.aar.billing.BillingError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class BillingClient {

    /**
     * Tracks the last connection state reported to the listener, so repeated OK setups or
     * disconnects are not reported twice.
     */
    private var connected = false
    /**
     * Set by the launch methods and cleared once the purchase update for that launch has been
     * handled.
     */
    private var launchOpId: String? = null
    /**
     * All three support flags start true and are only narrowed by setup failures or checkFeature
     * results.
     */
    private var inAppSupported = true
    private var subsSupported = true
    private var productDetailsSupported = true
    private var queryInAppOnSetup = false
    private var querySubsOnSetup = false

    private var billingClient: com.android.billingclient.api.BillingClient? = null
    private var listener: BillingListener? = null

    /**
     * Null until setup runs; every `mainHandler?.post` before that is skipped, so those listener
     * callbacks are dropped.
     */
    private var mainHandler: Handler? = null
    private var scope: CoroutineScope? = null

    companion object {
        private const val TAG = "BillingClient"
    }


    @JvmOverloads
    fun consumeOrAcknowledge(productType: String, purchaseToken: String, callback: (() -> Unit)? = null) {
        // "inapp" purchases are consumed, so they can be bought again; every other type is only
        // acknowledged. The callback runs inside the library callback, not through mainHandler,
        // and does not receive the result.
        if (productType == "inapp") {
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()

            billingClient?.consumeAsync(consumeParams) { result, _ ->
                logInfo("consume -> productType($productType) result($result)")
                callback?.invoke()
            }
        } else {
            val acknowledgeParams = AcknowledgePurchaseParams
                .newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()

            billingClient?.acknowledgePurchase(acknowledgeParams) { result ->
                logInfo("consume -> productType($productType) result($result)")
                callback?.invoke()
            }
        }
    }

    /**
     * An empty or failed query (null list) produces no listener call.
     */
    fun queryNotAcknowledgedOrder(productType: String) {
        queryPurchasesAsync(productType) {
            if (!it.isNullOrEmpty()) {
                listener?.onUnacknowledgedPurchases("inapp", it)
            }
        }
    }

    /**
     * Delivers only purchases that are PURCHASED and not yet acknowledged, on the main thread. For
     * example, three purchases (one pending, one acknowledged, one purchased and unacknowledged)
     * yield a list of one. A failed query yields null, not an empty list, so callers can tell the
     * two apart.
     */
    fun queryPurchasesAsync(productType: String, onQueryResult: (List<Purchase>?) -> Unit) {
        val purchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(productType)
            .build()

        billingClient?.queryPurchasesAsync(purchasesParams) { result, list ->
            logInfo("queryNotAcknowledgedOrder -> productType($productType) result($result) list($list)")
            // Response code 0 is BillingResponseCode.OK.
            if (result.responseCode == 0) {
                val notAcknowledgedList = mutableListOf<Purchase>()
                list.forEach {
                    if (it.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        if (!it.isAcknowledged) {
                            notAcknowledgedList.add(it)
                        }
                    }
                }
                mainHandler?.post {
                    onQueryResult(notAcknowledgedList)
                }
            } else {
                mainHandler?.post {
                    onQueryResult(null)
                }
            }
        }
    }

    /**
     * Purchase updates can arrive for any flow. When there is no pending launch, the opId falls
     * back to an empty string. The launchOpId is cleared on the main thread after either branch,
     * so the next update is not tied to an earlier launch.
     */
    private fun initBillingClient(context: Context) {
        billingClient = com.android.billingclient.api.BillingClient
            .newBuilder(context)
            .enablePendingPurchases()
            .setListener { result, list ->
                logInfo("onPurchasesUpdated -> result($result) list($list)")
                mainHandler?.post {
                    if (result.responseCode == 0) {
                        listener?.onPurchasesUpdated(launchOpId ?: "", list)
                    } else {
                        notifyError(launchOpId ?: "", BillingError.PURCHASE_FAILED, result.responseCode, result.debugMessage)
                    }
                    this@BillingClient.launchOpId = null
                }
            }
            .build()
    }

    /**
     * Throws when setup has not built a client; setup catches this and reports it as
     * CREATE_FAILED.
     */
    fun startConnection(opId: String) {
        if (billingClient == null) {
            throw NullPointerException("mInternalBillingClient is null")
        }

        val clientConnectState = billingClient!!.connectionState
        // CONNECTED and CONNECTING are treated as established or pending, so a second connection
        // attempt is never started on top of them. isReady treats CONNECTED as connected.
        if (clientConnectState == ConnectionState.CONNECTED || clientConnectState == ConnectionState.CONNECTING) {
            logWarning("startConnection failed -> current connectionState($clientConnectState)")
            return
        }
        logInfo("startConnection")

        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                logInfo("onBillingSetupFinished -> result($result)")
                if (result.responseCode == BillingResponseCode.OK) {
                    // A repeated OK result while already connected does nothing, so feature checks
                    // and the order scans run once per connection.
                    if (!connected) {
                        connected = true
                        mainHandler?.post {
                            listener?.onConnectionStateChanged(true)
                        }
                        checkFeature()
                        if (queryInAppOnSetup) {
                            queryNotAcknowledgedOrder("inapp")
                        }
                        if (querySubsOnSetup) {
                            queryNotAcknowledgedOrder("subs")
                        }
                    }
                } else {
                    connected = false
                    mainHandler?.post {
                        listener?.onConnectionStateChanged(false)
                    }
                    // billing not available
                    if (result.responseCode == BillingResponseCode.BILLING_UNAVAILABLE) {
                        // Both flags stay false until a later successful connection runs
                        // checkFeature. That call resets inAppSupported, but it resets
                        // subsSupported only when querySubsOnSetup is set.
                        inAppSupported = false
                        subsSupported = false
                    }
                    notifyError(opId, BillingError.CONNECT_FAILED, result.responseCode, result.debugMessage)
                }
            }

            // This runs only after a connection was established. onDisconnected is called
            // directly, not posted, so it runs on the library's callback thread.
            override fun onBillingServiceDisconnected() {
                if (connected) {
                    connected = false
                    listener?.onDisconnected()
                    tryReconnect()
                }
            }
        })
    }

    /**
     * The flags are reset synchronously, but the isFeatureSupported calls run later on
     * Dispatchers.Default. A queryProducts call made before they finish uses the reset value of
     * productDetailsSupported.
     */
    private fun checkFeature() {
        inAppSupported = true
        productDetailsSupported = true

        scope?.launch {
            if (querySubsOnSetup) {
                billingClient?.isFeatureSupported(FeatureType.SUBSCRIPTIONS)?.let {
                    logInfo("isFeatureSupported -> feature(subscriptions) result($it)")
                    subsSupported = (it.responseCode == BillingResponseCode.OK)
                }
            }
            billingClient?.isFeatureSupported(FeatureType.PRODUCT_DETAILS)?.let {
                logInfo("isFeatureSupported -> feature(fff) result($it)")
                setProductDetailsSupported(it.responseCode == BillingResponseCode.OK)
            }
        }
    }

    /**
     * The legacy SkuDetails path is used when product details are unsupported or forced. Both
     * paths split the products into "inapp" and all other types and query the in-app group first,
     * then the rest. Results are merged into one list, and the response code reported is the code
     * of the last query. For example, if the in-app query fails and the second query returns two
     * items, the listener gets that query's OK code with two items. An empty products list
     * produces no callback.
     */
    fun queryProducts(opId: String, products: List<ProductQuery>, forceSkuDetails: Boolean) {
        logInfo("queryProductDetails -> opId($opId) forceSkuDetails($forceSkuDetails)")

        if (!productDetailsSupported || forceSkuDetails) {
            val inApps = mutableListOf<ProductQuery>()
            val others = mutableListOf<ProductQuery>()
            for (product in products) {
                if (product.productType == "inapp") {
                    inApps.add(product)
                } else {
                    others.add(product)
                }
            }

            // With only non-in-app products, the single result is passed through unchanged,
            // including a null details list on failure.
            if (inApps.isEmpty()) {
                if (!others.isEmpty()) {
                    querySkuDetails(opId, others, object : BillingListener() {
                        override fun onSkuDetailsResult(opId: String, result: Int, details: List<*>?) {
                            mainHandler?.post {
                                listener?.onSkuDetailsResult(opId, result, details)
                            }
                        }
                    })
                }
            } else {
                val all = mutableListOf<Any?>()
                querySkuDetails(opId, inApps, object : BillingListener() {
                    override fun onSkuDetailsResult(opId: String, result: Int, details: List<*>?) {
                        // A failed first query contributes nothing but does not stop the second
                        // query.
                        details?.let { all.addAll(it.toMutableList()) }

                        if (!others.isEmpty()) {
                            querySkuDetails(opId, others, object : BillingListener() {
                                override fun onSkuDetailsResult(opId: String, result: Int, details: List<*>?) {
                                    details?.let { all.addAll(it.toMutableList()) }
                                    mainHandler?.post {
                                        listener?.onSkuDetailsResult(opId, result, all)
                                    }
                                }
                            })
                        } else {
                            mainHandler?.post {
                                listener?.onSkuDetailsResult(opId, result, all)
                            }
                        }
                    }
                })
            }
        } else {
            val inApps = mutableListOf<ProductQuery>()
            val others = mutableListOf<ProductQuery>()
            for (product in products) {
                if (product.productType == "inapp") {
                    inApps.add(product)
                } else {
                    others.add(product)
                }
            }

            if (inApps.isEmpty()) {
                if (!others.isEmpty()) {
                    queryProductDetails(opId, others, object : BillingListener() {
                        override fun onProductDetailsResult(opId: String, result: Int, details: List<*>?) {
                            mainHandler?.post {
                                listener?.onProductDetailsResult(opId, result, details)
                            }
                        }
                    })
                }
            } else {
                val all = mutableListOf<Any?>()
                queryProductDetails(opId, inApps, object : BillingListener() {
                    override fun onProductDetailsResult(opId: String, result: Int, details: List<*>?) {
                        details?.let { all.addAll(it.toMutableList()) }

                        if (!others.isEmpty()) {
                            queryProductDetails(opId, others, object : BillingListener() {
                                override fun onProductDetailsResult(opId: String, result: Int, details: List<*>?) {
                                    details?.let { all.addAll(it.toMutableList()) }

                                    mainHandler?.post {
                                        listener?.onProductDetailsResult(opId, result, all)
                                    }
                                }
                            })
                        } else {
                            mainHandler?.post {
                                listener?.onProductDetailsResult(opId, result, all)
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Builds one Product entry per id, each typed by its own ProductQuery. For example, a "subs"
     * query with ids a and b adds two subs entries.
     */
    private fun queryProductDetails(opId: String, products: List<ProductQuery>, productListener: BillingListener) {

        val queryProductDetailsProducts = QueryProductDetailsParams.newBuilder()
        val extraProductList = mutableListOf<QueryProductDetailsParams.Product>()
        run products@{
            for (product in products) {
                // One entry is built per id, each carrying the type of the ProductQuery it came
                // from.
                for (id in product.productIds) {
                    val extraProduct = QueryProductDetailsParams.Product.newBuilder()
                        .setProductType(product.productType)
                        .setProductId(id)
                        .build()
                    extraProductList.add(extraProduct)
                }
            }
        }
        queryProductDetailsProducts.setProductList(extraProductList)

        billingClient?.queryProductDetailsAsync(queryProductDetailsProducts.build()) { result, list ->
            logInfo("queryProductDetails -> result($result) list($list)")
            // On any non-OK code, the listener receives null details rather than a partial list.
            if (result.responseCode == BillingResponseCode.OK) {
                productListener.onProductDetailsResult(opId, result.responseCode, list)
            } else {
                productListener.onProductDetailsResult(opId, result.responseCode, null)
            }
        }
    }

    /**
     * Flattens every id into one list but takes the product type from the first query only. It
     * reads products[0], so the list must be non-empty, which both callers in queryProducts
     * ensure.
     */
    private fun querySkuDetails(opId: String, products: List<ProductQuery>, productListener: BillingListener) {
        val skuDetailsParams = SkuDetailsParams.newBuilder()
            .also { params ->
                val productIds = mutableListOf<String>()
                products.forEach {
                    for (id in it.productIds) {
                        productIds.add(id)
                    }
                }
                params.setSkusList(productIds)
                params.setType(products[0].productType)
            }
            .build()

        billingClient?.querySkuDetailsAsync(skuDetailsParams) { result, list ->
            logInfo("querySkuDetails -> result($result) list($list)")
            if (result.responseCode == BillingResponseCode.OK) {
                productListener.onSkuDetailsResult(opId, result.responseCode, list)
            } else {
                productListener.onSkuDetailsResult(opId, result.responseCode, null)
            }
        }
    }

    /**
     * Dispatches on the runtime type of productDetails. Any other type does nothing and leaves
     * launchOpId untouched.
     */
    fun launchBillingFlow(
        activity: Activity,
        uid: String,
        offerToken: String,
        productDetails: Any,
        launchBillingFlowOpId: String
    ) {
        if (productDetails is SkuDetails) {
            launchWithSkuDetails(activity, uid, offerToken, productDetails, launchBillingFlowOpId)
        } else if (productDetails is ProductDetails) {
            launchWithProductDetails(activity, uid, offerToken, productDetails, launchBillingFlowOpId)
        }
    }

    private fun launchWithSkuDetails(
        activity: Activity,
        uid: String,
        offerToken: String,
        details: SkuDetails,
        opId: String
    ) {
        // Set before posting, so the purchase update produced by this launch is reported with this
        // opId.
        launchOpId =opId

        mainHandler?.post {
            val billingFlowParams = BillingFlowParams
                .newBuilder()
                .setObfuscatedAccountId(uid)
                .setSkuDetails(details)
            logInfo("launchBillingFlow -> result(${billingClient?.launchBillingFlow(activity,billingFlowParams.build())})")
        }
    }

    private fun launchWithProductDetails(
        activity: Activity,
        uid: String,
        offerToken: String,
        details: ProductDetails,
        opId: String
    ) {
        launchOpId =opId
        mainHandler?.post {
            val billingFlowParams = BillingFlowParams
                .newBuilder()
                .setObfuscatedAccountId(uid)
            val productList = mutableListOf<BillingFlowParams.ProductDetailsParams>()

            val productBuild = BillingFlowParams.ProductDetailsParams.newBuilder()
            // An empty token leaves the offer unset and the library's default applies; a non-empty
            // token picks a specific offer.
            if (offerToken.isNotEmpty()) {
                productBuild.setOfferToken(offerToken)
            }
            productBuild.setProductDetails(details)

            productList.add(productBuild.build())
            billingFlowParams.setProductDetailsParamsList(productList)
            logInfo("launchBillingFlow -> result(${billingClient?.launchBillingFlow(activity,billingFlowParams.build())})")
        }
    }

    /**
     * Only one successful client creation is allowed. If initBillingClient throws, billingClient
     * stays null, so startConnection also throws. The caller then receives two CREATE_FAILED
     * errors, and setup may be called again.
     */
    fun setup(
        context: Context,
        inAppOnSetup: Boolean,
        subsOnSetup: Boolean,
        opId: String,
        extra: BillingConfig?,
        listener: BillingListener?
    ) {
        // This error uses the listener and handler from the earlier setup, not the arguments of
        // this call.
        if (billingClient != null) {
            notifyError(opId, BillingError.HAS_BEEN_SETUP, -1, "BillingClient has been setup before")
            return
        }
        logInfo("setup")
        this.queryInAppOnSetup = inAppOnSetup
        this.querySubsOnSetup = subsOnSetup
        this.listener = listener
        this.mainHandler = Handler(Looper.getMainLooper())
        this.scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

        try {
            initBillingClient(context)
        } catch (e: Exception) {
            notifyError(opId, BillingError.CREATE_FAILED, -1, e.message)
        }

        try {
            startConnection(opId)
        } catch (e: Exception) {
            notifyError(opId, BillingError.CREATE_FAILED, -1, e.message)
        }
    }

    fun hasClient(): Boolean = billingClient != null

    /**
     * Reads the library's live connection state, which can differ from the connected flag while a
     * disconnect is being handled.
     */
    fun isReady(): Boolean = billingClient != null && billingClient?.connectionState == ConnectionState.CONNECTED

    fun isInAppSupported(): Boolean = inAppSupported

    /**
     * Called from checkFeature with the PRODUCT_DETAILS check result. Callers can also use it to
     * override that check.
     */
    fun setProductDetailsSupported(supported: Boolean) {
        this.productDetailsSupported = supported
    }

    /**
     * The block passed to CoroutineUtil.delay skips reconnecting if a connection came back in the
     * meantime. Otherwise it restarts with an empty opId, so a failure is reported with an empty
     * opId.
     */
    private fun tryReconnect() {
        CoroutineUtil.delay(1000) {
            if (connected) {
                return@delay
            }

            logWarning("try reconnect")
            startConnection("")
        }
    }

    //-----------------------日志和提示-------------------------

    private fun notifyError(opId: String, errorType: BillingError, responseCode: Int, debugMessage: String?) {
        // Errors always reach the listener on the main thread, and are dropped if setup has not
        // created the handler.
        mainHandler?.post {
            listener?.onError(opId, errorType, responseCode, debugMessage)
        }
    }

    /**
     * Unlike errors, log messages go to the listener directly on whatever thread calls this.
     */
    private fun logInfo(msg: String) {
        listener?.onInfoLog(TAG, msg)
    }

    private fun logWarning(msg: String) {
        listener?.onWarningLog(TAG, msg)
    }

}
