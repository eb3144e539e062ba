package com.evtebex.main.bean.pay

/**
 * A purchase to consume: its product type (inapp or subs) and its purchase token.
 */
data class ConsumeData(val productType: String, val purchaseToken: String)
