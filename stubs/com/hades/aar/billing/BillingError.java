// Stand-in for BillingError of the private com.hades.aar.billing library (not served): the kinds of
// failure that the billing wrapper reports to its listeners.
package com.hades.aar.billing;

public enum BillingError {
    HAS_BEEN_SETUP,
    CREATE_FAILED,
    CONNECT_FAILED,
    PURCHASE_FAILED
}
