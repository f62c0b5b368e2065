// Stand-in for the store's billing client (pay.util, see IapHelper): the purchases the user owns
// and has not consumed.
package com.st.classiccard.solitaire.pay.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    private final Map<String, Purchase> purchases = new HashMap<>();

    Inventory(Iterable<String> skus) {
        for (String sku : skus) {
            purchases.put(sku, new Purchase(sku));
        }
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
