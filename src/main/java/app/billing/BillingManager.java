/*
 * Wraps the Play Billing client so callers get connection, product, purchase and error events
 * through one BillingListener. initialize must run first: it creates the client, a main-thread
 * Handler and a coroutine scope, then connects, and until then the handler is null, so every
 * posted delivery is dropped. A successful setup rechecks subscription support and pulls purchased
 * but unacknowledged inapp and subs orders. Client callbacks are logged where they arrive, and
 * most results are then posted to the main thread before they reach the listener.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.hades.aar.billing.BillingError;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class BillingManager {

    /**
     * Set by createClient; initialize treats a non-null client as already set up and refuses to
     * run again.
     */
    public BillingClient billingClient;

    /**
     * Main-looper handler created by initialize; until then every post is skipped, so results and
     * errors raised earlier never reach the listener.
     */
    public Handler handler;

    /**
     * Uses a supervisor job on the default dispatcher, so one failing coroutine does not cancel
     * the others; it runs the subscriptions feature check.
     */
    public CoroutineScope scope;

    /**
     * True after a successful setup and cleared on a failed setup or a disconnect; only a true
     * value triggers an automatic reconnect.
     */
    public boolean connected;

    /**
     * Holds the opId of the latest launchBillingFlow call, which tags the next purchase update and
     * is then cleared; a second launch before that update overwrites it.
     */
    public String pendingOpId;

    /**
     * Set by initialize; every use of the field checks it for null first.
     */
    public BillingListener listener;

    /**
     * Both support flags start true; a setup failure with response code 3 clears both, and each
     * successful setup sets this one back to true.
     */
    public boolean inAppSupported = true;

    /**
     * Rewritten by the background feature check after each successful setup; until the first check
     * answers it stays true.
     */
    public boolean subsSupported = true;

    public final boolean getInAppSupported() {
        return inAppSupported;
    }

    /**
     * Asks the client for its live connection state instead of reading the connected flag.
     */
    public final boolean getReady() {
        // With no client the state stays -1, so the result is false.
        int state = -1;
        if (billingClient != null) state = billingClient.getConnectionState();
        /* 2: 已连接 */
        return state == 2;
    }

    public final boolean getHasBillingClient() {
        return billingClient != null;
    }

    /*
     * 拉起支付面板
     */
    public final void launchBillingFlow(
            Activity activity, String uid, String offerToken,
            ProductDetails productDetails, String launchBillingFlowOpId) {
        // The opId is stored before the post so the purchase callback can tag its result; the flow
        // itself runs on the main thread, and with no handler nothing launches while the opId
        // stays stored.
        pendingOpId = launchBillingFlowOpId;
        if (handler != null) handler.post(() -> launchFlow(uid, offerToken, productDetails, BillingManager.this, activity));
    }

    /*
     * 将指定品类的未确认的历史单拉取下来
     */
    public final void queryPurchases(String productType) {
        // The result goes to onNotAcknowledgedPurchases, which posts each purchased,
        // unacknowledged order to the listener; with no client nothing happens.
        QueryPurchasesParams params =
                QueryPurchasesParams
                        .newBuilder()
                        .setProductType(productType)
                        .build();
        if (billingClient != null) {
            billingClient.queryPurchasesAsync(params, (billingResult, purchases) ->
                    onNotAcknowledgedPurchases(BillingManager.this, productType, billingResult, purchases));
        }
    }

    /*
     * 将 products 按品类分组查询商品详情，先查 inapp 再查其余品类，合并后一次返回
     */
    public final void queryProducts(String opId, List<ProductQuery> products) {
        // Any type other than exactly "inapp", including "subs" or null, lands in the second
        // group. Example: [inapp A, subs B] queries A with MergedProductDetailsQuery, which then
        // queries B with ProductDetailsQueryEnd, so the listener gets the details for A and B in
        // one list.
        List<ProductQuery> inAppProducts = new ArrayList<>();
        List<ProductQuery> subsProducts = new ArrayList<>();
        for (ProductQuery product : products) {
            if (Intrinsics.areEqual(product.getProductType(), "inapp")) {
                inAppProducts.add(product);
            } else {
                subsProducts.add(product);
            }
        }
        // When both groups are empty no query runs and the listener is never called.
        if (inAppProducts.isEmpty()) {
            if (!subsProducts.isEmpty()) {
                queryProductDetails(opId, subsProducts, new BillingListener() {
                    // With only non-inapp products, this single result goes straight to the main
                    // thread; details is null when the query failed.
                    @Override
                    public void onProductDetails(String opId, List<ProductDetails> details) {
                        if (handler != null)
                            handler.post(() -> deliverDetails(BillingManager.this, opId, details));
                    }
                });
            }
        } else {
            // Shared accumulator that both stages append to before the merged list is delivered.
            List<ProductDetails> allDetails = new ArrayList<>();
            queryProductDetails(opId, inAppProducts, new MergedProductDetailsQuery(
                    allDetails, subsProducts, BillingManager.this));
        }
    }

    public final void initialize(Context context, String opId, BillingConfig config, BillingListener listener) {
        // A repeated call is rejected with HAS_BEEN_SETUP through the handler from the first call.
        if (billingClient != null) {
            postError(opId, BillingError.HAS_BEEN_SETUP, -1, "BillingClient has been setup before");
            return;
        }
        if (this.listener != null) this.listener.logInfo("BillingClient", "setup");
        this.listener = listener;
        // The handler must exist before createClient and connect, because their failures are
        // reported through postError.
        handler = new Handler(Looper.getMainLooper());
        scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()));
        try {
            // If creation throws, billingClient stays null and connect below throws on it, which
            // the second catch reports as another CREATE_FAILED.
            createClient(context);
        } catch (Exception e) {
            postError(opId, BillingError.CREATE_FAILED, -1, e.getMessage());
        }
        try {
            connect(opId);
        } catch (Exception e) {
            postError(opId, BillingError.CREATE_FAILED, -1, e.getMessage());
        }
    }

    public final void connect(String opId) {
        // Throws NullPointerException when there is no client, so this must follow createClient.
        int state = Objects.requireNonNull(billingClient, "mInternalBillingClient is null").getConnectionState();
        /* 正在连接或已连接时不重复发起连接 */
        if (state == 1 || state == 2) {
            String message = "startConnection failed -> current connectionState(" + state + ")";
            if (listener != null) listener.logWarning("BillingClient", message);
            return;
        }
        if (listener != null) listener.logInfo("BillingClient", "startConnection");
        if (billingClient != null) {
            // The setup result arrives in onBillingSetupFinished; a later loss of the service
            // arrives in onBillingServiceDisconnected.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    logOnClient(BillingManager.this, "onBillingSetupFinished -> result(" + billingResult + ")");
                    // Response code 0 is success: mark connected, notify the listener, then
                    // recheck subscription support and pull unacknowledged inapp and subs orders.
                    if (billingResult.getResponseCode() == 0) {
                        connected = true;
                        if (handler != null)
                            handler.post(() -> deliverConnected(BillingManager.this));
                        refreshPurchases(BillingManager.this);
                        queryPurchases("inapp");
                        queryPurchases("subs");
                    } else {
                        // On failure the listener gets onSetupFinished(false) and a CONNECT_FAILED
                        // error carrying the client's response code and debug message.
                        connected = false;
                        if (handler != null)
                            handler.post(() -> deliverDisconnected(BillingManager.this));
                        int responseCode = billingResult.getResponseCode();
                        /* 3: 计费服务不可用 */
                        if (responseCode == 3) {
                            // These stay false until a later successful setup resets
                            // inAppSupported and its feature check resets subsSupported.
                            inAppSupported = false;
                            subsSupported = false;
                        }
                        reportError(
                                BillingManager.this,
                                opId,
                                BillingError.CONNECT_FAILED,
                                billingResult.getResponseCode(),
                                billingResult.getDebugMessage());
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    // Called directly rather than posted to the handler, unlike the setup results.
                    if (listener != null) listener.onServiceDisconnected();
                    // Only a client that had connected retries; because the flag stays false until
                    // setup succeeds again, a failed retry does not start another one.
                    if (connected) {
                        connected = false;
                        retryConnection(BillingManager.this);
                    }
                }
            });
        }
    }

    public final void createClient(Context context) {
        // Replaces any existing client; every purchase update, whether from a launched flow or
        // not, is routed to onPurchasesUpdated.
        billingClient =
                BillingClient
                        .newBuilder(context)
                        .enablePendingPurchases()
                        .setListener((billingResult, purchases) ->
                                onPurchasesUpdated(BillingManager.this, billingResult, purchases))
                        .build();
    }

    public final void log(String message) {
        if (listener != null) listener.logInfo("BillingClient", message);
    }

    public final void postError(String opId, BillingError errType, int code, String message) {
        // Errors reach the listener on the main thread; with no handler they are dropped.
        if (handler != null) handler.post(() -> deliverError(BillingManager.this, opId, errType, code, message));
    }

    public final void queryProductDetails(String opId, List<ProductQuery> products, BillingListener listener) {
        QueryProductDetailsParams.Builder builder = QueryProductDetailsParams.newBuilder();
        // Each id becomes its own entry carrying its group's type, for example
        // ProductQuery("subs", [a, b]) yields two subs entries.
        List<QueryProductDetailsParams.Product> params = new ArrayList<>();
        for (ProductQuery product : products) {
            for (String id : product.getProductIds()) {
                QueryProductDetailsParams.Product.Builder productBuilder =
                        QueryProductDetailsParams.Product
                                .newBuilder()
                                .setProductType(product.getProductType())
                                .setProductId(id);
                params.add(productBuilder.build());
            }
        }
        builder.setProductList(params);
        if (billingClient != null) {
            // The listener parameter, not the field, receives the result; with no client it is
            // never called, and a merged query then never completes.
            billingClient.queryProductDetailsAsync(builder.build(), (billingResult, details) ->
                    onProductDetailsResponse(BillingManager.this, listener, opId, billingResult, details));
        }
    }

    public final void consumePurchase(String productType, String purchaseToken) {
        // inapp orders are consumed, which lets them be bought again; every other type is only
        // acknowledged, and both results are just logged.
        if (Intrinsics.areEqual(productType, "inapp")) {
            ConsumeParams params =
                    ConsumeParams
                            .newBuilder()
                            .setPurchaseToken(purchaseToken)
                            .build();
            if (billingClient != null) {
                billingClient.consumeAsync(params, (billingResult, token) ->
                        onConsumeResult(BillingManager.this, productType, billingResult, token));
            }
        } else {
            AcknowledgePurchaseParams params =
                    AcknowledgePurchaseParams
                            .newBuilder()
                            .setPurchaseToken(purchaseToken)
                            .build();
            if (billingClient != null) {
                billingClient.acknowledgePurchase(params, (billingResult) ->
                        onConsumeResponse(BillingManager.this, productType, billingResult));
            }
        }
    }

    /**
     * Runs on the main thread: code 0 hands the list to onPurchasesUpdated and any other code
     * becomes PURCHASE_FAILED, both tagged with the pending opId or "" when none is set.
     */
    public static final void deliverPurchaseResult(
            BillingResult billingResult, BillingManager manager, List<Purchase> list) {
        if (billingResult.getResponseCode() == 0) {
            if (manager.listener != null)
                manager.listener.onPurchasesUpdated(manager.pendingOpId != null ? manager.pendingOpId : "", list);
        } else {
            manager.postError(
                    manager.pendingOpId != null ? manager.pendingOpId : "",
                    BillingError.PURCHASE_FAILED,
                    billingResult.getResponseCode(),
                    billingResult.getDebugMessage());
        }
        // Cleared in both cases, so a later update that no launchBillingFlow started is tagged "".
        manager.pendingOpId = null;
    }

    public static final void launchFlow(
            String uid, String offerToken, ProductDetails productDetails,
            BillingManager manager, Activity activity) {
        BillingFlowParams.Builder builder =
                BillingFlowParams
                        .newBuilder()
                        .setObfuscatedAccountId(uid);
        List<BillingFlowParams.ProductDetailsParams> list = new ArrayList<>();
        BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setOfferToken(offerToken)
                .setProductDetails(productDetails)
                .build();
        list.add(productParams);
        builder.setProductDetailsParamsList(list);
        BillingClient client = manager.billingClient;
        manager.log("launchBillingFlow -> result(" + (client == null ? null : client.launchBillingFlow(activity, builder.build())) + ")");
    }

    /**
     * Main-thread delivery for queries that contain only non-inapp products.
     */
    public static final void deliverDetails(
            BillingManager manager, String opId, List<ProductDetails> details) {
        if (manager.listener != null) manager.listener.onProductDetails(opId, details);
    }

    public static final void deliverConnected(BillingManager manager) {
        if (manager.listener != null) manager.listener.onSetupFinished(true);
    }

    /**
     * Marks inapp supported again and rechecks subscription support on the coroutine scope, off
     * the main thread; no purchases are queried here.
     */
    public static final void refreshPurchases(BillingManager manager) {
        // subsSupported keeps its last value until the subscriptions feature check below answers.
        manager.inAppSupported = true;
        if (manager.scope != null)
            BuildersKt.launch(manager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
                BillingResult result = manager.billingClient == null ? null : manager.billingClient.isFeatureSupported("subscriptions");
                manager.log("isFeatureSupported -> feature(subscriptions) result(" + result + ")");
                // Any response code other than 0 marks subscriptions unsupported; a null result,
                // when there is no client, leaves the flag unchanged.
                if (result != null) setSubsSupported(manager, result.getResponseCode() == 0);
                return Unit.INSTANCE;
            });
    }

    public static final void deliverDisconnected(BillingManager manager) {
        if (manager.listener != null) manager.listener.onSetupFinished(false);
    }

    /**
     * Reconnects with an empty opId, so errors from the retry reach the listener tagged "".
     */
    public static final void retryConnection(BillingManager manager) {
        if (manager.listener != null) manager.listener.logWarning("BillingClient", "try reconnect");
        manager.connect("");
    }

    public static final void reportError(
            BillingManager manager, String opId, BillingError errType, int code, String message) {
        manager.postError(opId, errType, code, message);
    }

    /**
     * Logged on the calling thread, then delivered on the main thread by deliverPurchaseResult.
     */
    public static final void onPurchasesUpdated(
            BillingManager manager, BillingResult billingResult, List<Purchase> list) {
        manager.log("onPurchasesUpdated -> result(" + billingResult + ") list(" + list + ")");
        if (manager.handler != null)
            manager.handler.post(() -> deliverPurchaseResult(billingResult, manager, list));
    }

    public static final void deliverUnacknowledgedPurchase(
            BillingManager manager, String productType, Purchase purchase) {
        if (manager.listener != null)
            manager.listener.onUnacknowledgedPurchase(productType, purchase);
    }

    /**
     * Posts each order whose state is 1 (PURCHASED) and that is not yet acknowledged, one post per
     * order; pending orders and failed queries are only logged.
     */
    public static final void onNotAcknowledgedPurchases(
            BillingManager manager, String productType, BillingResult result, List<Purchase> list) {
        manager.log(
                "queryNotAcknowledgedOrder -> productType(" + productType
                        + ") result(" + result + ") list(" + list + ")");
        if (result.getResponseCode() == 0) {
            for (Purchase purchase : list) {
                if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()){
                    if (manager.handler != null)
                        manager.handler.post(() -> deliverUnacknowledgedPurchase(manager, productType, purchase));
                }
            }
        }
    }

    public static final void onConsumeResult(
            BillingManager manager, String productType, BillingResult billingResult, String purchaseToken) {
        manager.log("consume -> productType(" + productType + ") result(" + billingResult + ")");
    }

    /**
     * Acknowledgement results are logged under the same "consume" prefix as consumptions.
     */
    public static final void onConsumeResponse(
            BillingManager manager, String productType, BillingResult billingResult) {
        manager.log("consume -> productType(" + productType + ") result(" + billingResult + ")");
    }

    public static final void deliverError(
            BillingManager manager, String opId, BillingError errType, int code, String message) {
        if (manager.listener != null) manager.listener.onError(opId, errType, code, message);
    }

    /**
     * A failed query passes null instead of a list, which both merge listeners skip; the given
     * listener is called on the client's callback thread and does its own posting.
     */
    public static final void onProductDetailsResponse(
            BillingManager manager, BillingListener listener,
            String opId, BillingResult result, List<ProductDetails> list) {
        manager.log(
                "queryProductDetails -> result(" +
                        result +
                        ") list(" +
                        list +
                        ")");
        if (result.getResponseCode() == 0) {
            listener.onProductDetails(opId, list);
        } else listener.onProductDetails(opId, null);
    }

    public static final void logOnClient(BillingManager manager, String string) {
        if (manager.listener != null) manager.listener.logInfo("BillingClient", string);
    }

    public static final boolean isConnected(BillingManager manager) {
        return manager.connected;
    }

    public static final BillingListener getListener(BillingManager manager) {
        return manager.listener;
    }

    public static final BillingClient getBillingClient(BillingManager manager) {
        return manager.billingClient;
    }

    public static final Handler getHandler(BillingManager manager) {
        return manager.handler;
    }

    public static final void setSubsSupported(BillingManager manager, boolean value) {
        manager.subsSupported = value;
    }

    public static final void setInAppSupported(BillingManager manager, boolean value) {
        manager.inAppSupported = value;
    }

    public static final void setConnected(BillingManager manager, boolean value) {
        manager.connected = value;
    }

    /**
     * Entry point MergedProductDetailsQuery uses to start the second stage of a merged query.
     */
    public static final void fetchProductDetails(BillingManager manager,
            String opId, List<ProductQuery> products, BillingListener listener) {
        manager.queryProductDetails(opId, products, listener);
    }
}
