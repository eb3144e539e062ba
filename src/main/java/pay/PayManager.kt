/*
 * Wraps the Play Billing client for one-time diamond products and VIP subscriptions, and checks
 * each completed purchase with the backend. connectBilling must run first: it registers a callback
 * under a listener id and creates the client with a BillingListener, which drives everything that
 * follows. Query and consume calls made while the client is not ready ask it to connect and are
 * parked in pendingBillingOps under their op id; onSetupFinished replays them or drops them. Each
 * purchase is sent to the server and then consumed, but only when the server reports success or
 * that it was already consumed. Results go back to the callback whose id prefixes the op id, and
 * to EventBus.
 */
package pay

import android.app.Activity
import android.content.Context
import app.account.AccountSession
import app.billing.BillingListener
import app.billing.BillingManager
import app.billing.ProductQuery
import org.greenrobot.eventbus.EventBus
import logging.Logger
import app.network.RxSchedulers
import prefs.PreferenceManager
import app.util3.ActivityUtil
import app.util3.AppContext
import analytics.EventManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.hades.aar.billing.BillingError
import com.evtebex.main.api.ApiClient
import com.evtebex.main.api.ExceptionHandler
import com.evtebex.main.api.LoadingSubscriber
import com.evtebex.main.api.RxResultHandler
import com.evtebex.main.bean.money.BuyDiamondsResult
import com.evtebex.main.bean.pay.ConsumeData
import com.evtebex.main.bean.pay.PendingBillingOp
import com.evtebex.main.bean.vip.SubscribeVipResult
import com.evtebex.main.event.BecomeVipEvent
import com.evtebex.main.event.RefreshAccountEvent
import com.evtebex.main.event.RefreshDiamondEvent
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object PayManager {

    private const val TAG = "PayManager"
    private const val KEY_FIRST_BUY_VIP = "first_buy_vip"

    /**
     * Exposes the object as a static field, so Java callers can write PayManager.instance.
     */
    @JvmField val instance = this

    private val billingClient = BillingManager()
    /**
     * Starts as true, so calls made before setup finishes go on to ensureConnected;
     * onSetupFinished overwrites it with the real connection result.
     */
    private var billingAvailable = true

    /**
     * Keyed by op id; replayed by consumePendingBillingOps once setup succeeds.
     */
    private val pendingBillingOps = ConcurrentHashMap<String, PendingBillingOp>()
    /**
     * Keyed by listener id, which must be the prefix of op ids before the first "_" so
     * findPayListener can resolve callbacks.
     */
    private val payListeners = ConcurrentHashMap<String, ProductDetailsCallback>()
    /**
     * Source of ids for internally started queries and consumes; they run "0", "1", "2" and so on.
     */
    private val opIdCounter = AtomicInteger(0)

    /**
     * Only used as the type label in submitPayError when a connect or purchase error arrives.
     */
    private var currentProductType: String = BillingClient.ProductType.INAPP

    /**
     * Cached one-time product details, one entry per productId; processPurchase reads the price
     * from here.
     */
    private var diamondPurchaseDetails: MutableList<ProductDetails> = Collections.synchronizedList(mutableListOf())
    private var vipSubscriptionDetails: MutableList<ProductDetails> = Collections.synchronizedList(mutableListOf())

    fun isBillingConnected(): Boolean = billingClient.inAppSupported

    // ================================================================================================================
    // Public API
    // ================================================================================================================

    fun setCurrentProductType(productType: String) {
        // Callers set this before a flow, so that any error reported afterwards is tagged with the
        // right product type.
        currentProductType = productType
    }

    fun getCurrentProductType(): String = currentProductType

    /**
     * On the first call this creates the client; on later calls it only connects, or, if already
     * ready, re-queries INAPP and SUBS purchases that are not yet acknowledged. The listener is
     * stored before either branch, so callbacks for this id can be found.
     */
    fun connectBilling(opId: String, payListenerId: String, payListener: ProductDetailsCallback) {
        payListeners[payListenerId] = payListener

        val isSetup = billingClient.hasBillingClient
        Logger.i(TAG, "isSetup($isSetup) isConnected(${billingClient.ready})")
        if (!isSetup) {
            val context = AppContext.getInstance().context
            billingClient.initialize(context, opId, null, object : BillingListener() {
                override fun onProductDetails(opId: String, productDetails: List<ProductDetails>?) {
                    // A successful query answers its parked op, so it is removed before the
                    // callback runs.
                    removePendingBillingOp(opId)
                    val listener = findPayListener(opId)
                    listener?.onProductDetails(productDetails)

                    if (!productDetails.isNullOrEmpty()) {
                        for (detail in productDetails) {
                            // Products are split by name: any productId containing "vip" is cached
                            // as a subscription and all others as diamonds.
                            if (detail.productId.contains("vip")) {
                                addVipSubscriptionDetails(detail)
                            } else {
                                addDiamondPurchaseDetails(detail)
                            }
                        }
                    }
                }

                override fun onPurchasesUpdated(opId: String, purchases: List<Purchase>?) {
                    if (purchases.isNullOrEmpty()) return
                    for (p in purchases) {
                        // Pending or already acknowledged purchases are skipped; only fresh,
                        // unacknowledged PURCHASED entries are sent to the server as new purchases
                        // (payType 20).
                        if (p.purchaseState == Purchase.PurchaseState.PURCHASED && !p.isAcknowledged) {
                            processPurchase(false, p, opId)
                        }
                    }
                }

                override fun onUnacknowledgedPurchase(productType: String, purchase: Purchase) {
                    // Passes isRetrieve = true and an empty op id. No Activity is attached, the
                    // payType is 30, and findPayListener("") looks up the key "".
                    processPurchase(true, purchase, "")
                }

                override fun onSetupFinished(connected: Boolean) {
                    Logger.i(TAG, "onSetupFinished -> billingAvailable($connected)")
                    billingAvailable = connected
                    // A failed setup discards every parked op rather than keeping them, since each
                    // entry point returns early while billingAvailable is false.
                    if (isBillingAvailable()) {
                        consumePendingBillingOps()
                    } else {
                        removeAllPendingBillingOps()
                    }
                }

                override fun onServiceDisconnected() {
                    Logger.w(TAG, "disconnected")
                }

                override fun onError(opId: String, errType: BillingError, responseCode: Int, errMsg: String?) {
                    Logger.w(TAG, "onError -> opId($opId) errType($errType) errCode($responseCode) errMsg($errMsg)")
                    // Only connect and purchase failures are reported to the server and to the
                    // callback; every other error type is just logged.
                    when (errType) {
                        BillingError.CONNECT_FAILED, BillingError.PURCHASE_FAILED -> {
                            submitPayError(currentProductType, "errorCode -> $responseCode", errMsg)
                            val listener = findPayListener(opId)
                            listener?.onError(errType, errCode = responseCode, errMsg = errMsg)
                        }
                        else -> {}
                    }
                }

                override fun logWarning(tag: String, message: String?) {
                    Logger.w(TAG, message)
                }

                override fun logInfo(tag: String, message: String?) {
                    Logger.i(TAG, message)
                }
            })
        } else if (ensureConnected(opId)) {
            Logger.i(TAG, "connect success")
            queryNotAcknowledgedOrder(generateOpId(), BillingClient.ProductType.INAPP)
            queryNotAcknowledgedOrder(generateOpId(), BillingClient.ProductType.SUBS)
        }
    }

    fun queryProductDetails(opId: String, products: List<ProductQuery>) {
        Logger.i(TAG, "queryProductDetails -> opId($opId) products($products) mBillingAvailable($billingAvailable)")
        // Returns silently without queuing, so the callback gets neither details nor an error.
        if (!billingAvailable) {
            Logger.w(TAG, "queryProductDetails failed -> mBillingAvailable is false")
            return
        }
        if (ensureConnected(opId)) {
            // Details arrive later in onProductDetails under the same opId.
            billingClient.queryProducts(opId, products)
        } else {
            // type 1: query product details
            addPendingBillingOp(opId, PendingBillingOp(1, products))
        }
    }

    /**
     * Unlike query and consume, this neither checks readiness nor queues; it hands the current
     * user id string to the client with the offer token.
     */
    fun launchBillingFlow(activity: Activity, offerToken: String, productDetails: ProductDetails, launchBillingFlowOpId: String) {
        Logger.i(TAG, "launchBillingFlow -> mBillingAvailable($billingAvailable) productDetails($productDetails)")
        if (!billingAvailable) {
            Logger.w(TAG, "launchBillingFlow failed -> mBillingAvailable is false")
            return
        }
        val userId = AccountSession.getInstance().userIdString
        billingClient.launchBillingFlow(activity, userId, offerToken, productDetails, launchBillingFlowOpId)
    }

    fun consumePurchase(opId: String, consumeData: ConsumeData) {
        Logger.i(TAG, "consume -> productType(${consumeData.productType}) purchaseToken(${consumeData.purchaseToken}) mBillingAvailable($billingAvailable)")
        if (!billingAvailable) {
            Logger.w(TAG, "consume failed -> mBillingAvailable is false")
            return
        }
        if (ensureConnected(opId)) {
            // Any op parked under opId stays in the map after this call; only onProductDetails and
            // the remove methods clear entries.
            billingClient.consumePurchase(consumeData.productType, consumeData.purchaseToken)
        } else {
            // type 2: consume
            addPendingBillingOp(opId, PendingBillingOp(2, consumeData))
        }
    }

    fun submitPayError(type: String, info: String, errMsg: String?) {
        ApiClient.apiService.run {
            // A new random UUID is sent with each report.
            submitPayError(UUID.randomUUID().toString(), type, info, errMsg)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(object : LoadingSubscriber<Any>() {
                    override fun showError(throwable: ExceptionHandler.ResponseException) {
                        // Failures of this report are marked non-reportable and the success value
                        // is ignored.
                        throwable.setReportable(false)
                        super.showError(throwable)
                    }

                    override fun onSuccess(data: Any?) {
                    }
                })
        }
    }

    fun isBillingAvailable(): Boolean = billingAvailable

    fun removeAllPendingBillingOps() {
        Logger.i(TAG, "removeAllPendingBillingOps")
        // The op objects are not marked consumed here, unlike in removePendingOpsForListener.
        pendingBillingOps.clear()
    }

    fun removePayListener(payListenerId: String) {
        Logger.i(TAG, "removePayListener -> id($payListenerId) listener(${payListeners.remove(payListenerId)})")
    }

    private fun addDiamondPurchaseDetails(details: ProductDetails) {
        // The list is already synchronized per call, but the check and the add need one lock held
        // across both so two threads cannot insert the same productId.
        synchronized(diamondPurchaseDetails) {
            val isExist = diamondPurchaseDetails.any { inner -> inner.productId == details.productId }
            if (!isExist) {
                diamondPurchaseDetails.add(details)
            }
        }
    }

    private fun addVipSubscriptionDetails(details: ProductDetails) {
        synchronized(vipSubscriptionDetails) {
            val isExist = vipSubscriptionDetails.any { inner -> inner.productId == details.productId }
            if (!isExist) {
                vipSubscriptionDetails.add(details)
            }
        }
    }

    private fun addPendingBillingOp(id: String, op: PendingBillingOp) {
        Logger.i(TAG, "addPendingBillingOp -> id($id) op($op)")
        // A second op under the same id replaces the first.
        pendingBillingOps[id] = op
    }

    fun removePendingBillingOp(id: String) {
        Logger.i(TAG, "removePendingBillingOp -> id($id) op(${pendingBillingOps.remove(id)})")
    }

    private fun generateOpId(): String = opIdCounter.getAndIncrement().toString()

    private fun ensureConnected(opId: String): Boolean {
        // Returns false after asking for a connection, so callers queue their op and wait for
        // onSetupFinished to replay it.
        return if (!billingClient.ready) {
            billingClient.connect(opId)
            false
        } else {
            true
        }
    }

    /**
     * Shares the object's monitor with consumePendingBillingOps, so a listener's ops cannot be
     * cleared halfway through a replay.
     */
    @Synchronized
    fun removePendingOpsForListener(payListenerId: String) {
        // Matches on the raw prefix, so listener "ab" also matches keys beginning "abc". Each op
        // is flagged consumed before removal, for any code that still holds a reference to it.
        for ((key, op) in pendingBillingOps) {
            if (key.startsWith(payListenerId)) {
                op.consumed = true
                removePendingBillingOp(key)
            }
        }
    }

    @Synchronized
    private fun consumePendingBillingOps() {
        for ((key, op) in pendingBillingOps) {
            // Iteration stops at the first op flagged consumed, so entries after it in map order
            // are not replayed on this pass.
            if (op.consumed) break
            Logger.i(TAG, "consumePendingBillingOp -> id(${key} op(${op}))")
            when (op.type) {
                // consume
                2 -> {
                    // Replaying goes back through the public entry points; if the client is still
                    // not ready, the op is parked again under the same key, replacing itself.
                    consumePurchase(key, op.extra as ConsumeData)
                }

                // query product details
                1 -> {
                    queryProductDetails(key, op.extra as List<ProductQuery>)
                }
            }
        }
    }

    private fun queryNotAcknowledgedOrder(opId: String, productType: String) {
        Logger.i(TAG, "queryNotAcknowledgedOrder -> opId($opId) productType($productType) mBillingAvailable($billingAvailable)")
        if (!billingAvailable) {
            Logger.w(TAG, "queryNotAcknowledgedOrder failed -> mBillingAvailable is false")
            return
        }
        if (ensureConnected(opId)) {
            // Found purchases come back through the listener, which leads to processPurchase.
            billingClient.queryPurchases(productType)
        }
    }

    private fun processPurchase(isRetrieve: Boolean, p: Purchase, opId: String) {
        // A retrieved purchase has no screen to show progress on, so the server call gets a null
        // context.
        val activity: Activity? = if (isRetrieve) {
            null
        } else {
            ActivityUtil.getInstance().topActivity?.get()
        }

        // Only the first product id of the purchase decides whether it is a subscription or a
        // diamond purchase.
        val product = p.products[0]
        if (product.contains("vip")) {
            // The raw purchase JSON is submitted as an order record before verification,
            // independent of that call's outcome.
            submitOrder("subscription", p.originalJson)

            var currencyCode = ""
            var price = ""
            val detail = vipSubscriptionDetails.find { detail -> detail.productId == product }
            if (detail != null) {
                // The price comes from the first pricing phase of the first offer; with no cached
                // detail, price and currency stay empty strings.
                val pricingPhases = detail.subscriptionOfferDetails!![0].pricingPhases
                val pricingPhase = pricingPhases.pricingPhaseList[0]
                // Micros are divided by one million: 4990000 micros becomes 4.99 and is passed as
                // the string "4.99".
                price = (pricingPhase.priceAmountMicros / 1000000f).toString()
                currencyCode = pricingPhase.priceCurrencyCode
            }

            // 30 for a retrieved purchase, 20 for a new one
            val payType = if (isRetrieve) {
                30
            } else {
                20
            }
            subscribeVipWithGoogle(activity, payType, product, p.orderId, p.originalJson, p.signature, p.purchaseToken, currencyCode, price, opId)
        } else {
            submitOrder("inapp", p.originalJson)

            var currencyCode = ""
            var price = ""
            val detail = diamondPurchaseDetails.find { detail -> detail.productId == product }
            if (detail != null) {
                val pricingPhase = detail.oneTimePurchaseOfferDetails
                // One-time products hold a single offer, so the price comes straight from
                // oneTimePurchaseOfferDetails, again converted from micros.
                price = (pricingPhase!!.priceAmountMicros / 1000000f).toString()
                currencyCode = pricingPhase.priceCurrencyCode
            }

            // 30 for a retrieved purchase, 20 for a new one
            val payType = if (isRetrieve) {
                30
            } else {
                20
            }
            buyDiamondsWithGoogle(activity, payType, product, p.orderId, p.originalJson, p.signature, p.purchaseToken, currencyCode, price, opId)
        }
    }

    private fun subscribeVipWithGoogle(context: Context?, payType: Int, product: String, orderId: String, payData: String, signature: String, purchaseToken: String, currencyCode: String, price: String, opId: String) {
        ApiClient.apiService.run {
            subscribeVip(payType, payData, signature)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(object : LoadingSubscriber<SubscribeVipResult>(context, false) {
                    override fun showError(throwable: ExceptionHandler.ResponseException) {
                        // Server failures are flagged reportable only for new purchases (payType
                        // 20); failures on retrieved purchases (30) are not.
                        throwable.setReportable(payType == 20)
                        super.showError(throwable)
                        Logger.w(TAG, "gPayVipSubscription failed -> orderId($orderId) errMsg(${throwable.message})")
                    }

                    override fun onSuccess(result: SubscribeVipResult) {
                        if (result.isSuccess) {
                            // 更新vip
                            AccountSession.getInstance().updateVip(result.isNewVip, result.isNewVipLifetime, result.newVipExpiryTime)

                            // The flag defaults to true, so the first-purchase event is logged
                            // once per install and then the flag is cleared.
                            val isFirstBuyVip = PreferenceManager.getInstance().getBoolean(KEY_FIRST_BUY_VIP, true)
                            if (isFirstBuyVip) {
                                EventManager.getInstance().logEvent("event_first_buy_vip")
                                PreferenceManager.getInstance().putBoolean(KEY_FIRST_BUY_VIP, false)
                            }

                            EventBus.getDefault().post(RefreshAccountEvent())
                            EventBus.getDefault().post(BecomeVipEvent())
                        }

                        // A purchase is consumed when the server grants it or says it was already
                        // consumed; on any other result it stays unconsumed, so a later query can
                        // retry it.
                        if (result.isSuccess || result.isConsumed) {
                            consumePurchase(generateOpId(), ConsumeData(BillingClient.ProductType.SUBS, purchaseToken))
                        }
                    }
                })
        }
    }

    private fun buyDiamondsWithGoogle(context: Context?, payType: Int, product: String, orderId: String, payData: String, signature: String, purchaseToken: String, currencyCode: String, price: String, opId: String) {
        ApiClient.apiService.run {
            googleBuyDiamonds(payType, payData, signature)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(object : LoadingSubscriber<BuyDiamondsResult>(context, false) {
                    override fun showError(throwable: ExceptionHandler.ResponseException) {
                        // Same rule as for subscriptions: only failures on new purchases are
                        // flagged reportable.
                        throwable.setReportable(payType == 20)
                        super.showError(throwable)
                        Logger.w(TAG, "gPayDiamondPurchase failed -> orderId($orderId) errMsg(${throwable.message})")
                    }

                    override fun onSuccess(result: BuyDiamondsResult) {
                        if (result.isSuccess) {
                            // The server returns the new diamond total, which replaces the local
                            // balance rather than adding to it.
                            AccountSession.getInstance().updateDiamond(result.currentDiamond.toInt())
                            // For retrieved purchases the op id is empty, so normally no callback
                            // is found and only the events below fire.
                            val listener = findPayListener(opId)

                            listener?.onPaySuccess(product)

                            // 通知钻石变化
                            EventBus.getDefault().post(RefreshDiamondEvent())
                        }

                        if (result.isSuccess || result.isConsumed) {
                            // The consume uses a fresh counter id, so if it has to be queued it is
                            // stored under that id.
                            consumePurchase(generateOpId(), ConsumeData(BillingClient.ProductType.INAPP, purchaseToken))
                        }
                    }
                })
        }
    }

    // The pay listener id is the part of the op id before the first "_"
    private fun findPayListener(opId: String): ProductDetailsCallback? {
        // For example, "pay1_query" splits to ["pay1", "query"] and resolves "pay1"; an id with no
        // "_" resolves as a whole.
        val arr = opId.split("_")
        return if (arr.isNotEmpty()) {
            payListeners[arr[0]]
        } else null
    }

    private fun submitOrder(category: String, data: String) {
        ApiClient.apiService.run {
            // Like submitPayError, this is fire-and-forget: each order gets a new UUID, errors are
            // marked non-reportable, and the response is discarded.
            submitOrderInfo(UUID.randomUUID().toString(), category, data)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(object : LoadingSubscriber<Any>() {
                    override fun showError(throwable: ExceptionHandler.ResponseException) {
                        throwable.setReportable(false)
                        super.showError(throwable)
                    }

                    override fun onSuccess(data: Any?) {
                    }
                })
        }
    }
}
