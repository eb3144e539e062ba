/*
 * One product type with its product ids; queryProducts groups these by type, and
 * queryProductDetails expands each id into its own request entry.
 */
package app.billing;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProductQuery {
    public final String productType;
    public final List<String> productIds;

    public final String getProductType() {
        return productType;
    }

    public final List<String> getProductIds() {
        return productIds;
    }

    public ProductQuery(String productType, List<String> productIds) {
        this.productType = productType;
        this.productIds = productIds;
    }

    /**
     * Equal when the type and the id list are both equal, with two nulls counting as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ProductQuery)) {
            return false;
        } else {
            ProductQuery product = (ProductQuery) other;
            if (!Intrinsics.areEqual(this.productType, product.productType)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.productIds, product.productIds);
            }
        }
    }

    /**
     * Combines the two hashes as type hash * 31 + id-list hash, consistent with equals; a null
     * type or id list throws NullPointerException here.
     */
    @Override
    public int hashCode() {
        return this.productType.hashCode() * 31 + this.productIds.hashCode();
    }

    /**
     * The text labels the value "Product" rather than using the class name.
     */
    @Override
    public String toString() {
        return "Product(productType=" + this.productType + ", productIds=" + this.productIds + ")";
    }

}
