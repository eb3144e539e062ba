package com.evtebex.main.bean.pay

/**
 * A billing call kept until the billing client is connected. type 1 queries product details and
 * carries the product queries in extra; type 2 consumes a purchase and carries its ConsumeData.
 * consumed marks an op that is done and must not run again.
 */
data class PendingBillingOp(val type: Int, val extra: Any) {
    var consumed = false
}
