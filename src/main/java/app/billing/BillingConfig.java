package app.billing;

/**
 * Setup options for BillingManager.initialize. The callers pass none (null), and none is read.
 */
public final class BillingConfig {
}
