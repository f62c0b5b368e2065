// Stand-in for the store's billing client (pay.util, see IapHelper): one purchase of a product.
package com.st.classiccard.solitaire.pay.util;

public class Purchase {

    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
