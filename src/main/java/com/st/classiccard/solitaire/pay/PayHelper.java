/*
 * Runs one in-app purchase through IapHelper as a chain of callbacks. purchase creates the helper
 * and starts setup, and onServiceSetupFinished then queries owned items. onQueryInventoryFinished
 * either handles an already-owned item or launches the purchase flow. onPurchaseFinished reports
 * the result and consumes the item so it can be bought again. Results reach the PurchaseListener
 * with a stage tag: 1 for the purchase flow, 2 for setup, query or the query-only case, and 3 for
 * a setup exception or an owned pack consumed during the query.
 */
package com.st.classiccard.solitaire.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.snail.utilsdk.LogUtils;
import com.st.classiccard.solitaire.pay.util.IapHelper;
import com.st.classiccard.solitaire.pay.util.IapResult;
import com.st.classiccard.solitaire.pay.util.Inventory;
import com.st.classiccard.solitaire.pay.util.Purchase;

import java.util.List;

public class PayHelper implements IapHelper.QueryInventoryFinishedListener, IapHelper.OnPurchaseFinishedListener,
        IapHelper.OnServiceSetupFinishedListener, IapHelper.OnConsumeFinishedListener {

    /**
     * All five coin packs, in the same order the pay buttons and valuds use.
     */
    public static final String commodityds2[] = {"coin099", "coin199", "coin299", "coin499", "coin999"};
    /**
     * The three larger packs; PaidState checks these ids to decide whether the user has paid.
     */
    public static final String commodityds[] = {"coin299", "coin499", "coin999"};
    /**
     * Coins credited per pack, index-aligned with commodityds2: coin099 gives 1000 and coin999
     * gives 15000.
     */
    public static final int valuds[] = {1000, 2200, 4800, 6500, 15000};

    private IapHelper iapHelper;
    /**
     * Product of the current purchase, read by every later callback.
     */
    private String mProductId;
    /**
     * Once true, purchase does nothing; set by release and never cleared.
     */
    private boolean released = false;
    /**
     * When true and the helper has no product id list, a query that finds nothing owned reports
     * failure tag 2 instead of launching the purchase flow.
     */
    private boolean mOnlyQuery;

    private Context context;
    private PayHelper.PurchaseListener listener;

    public interface PurchaseListener {
        void onSuccess(int tag, String productId);

        void onFailure(int tag, String productId);
    }

    public PayHelper(Context context, PayHelper.PurchaseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 内存释放
     */
    public void release() {
        // Callbacks that arrive afterwards find iapHelper or context null and return without
        // calling the listener.
        released = true;
        if (iapHelper != null) {
            iapHelper.dispose();
            iapHelper = null;
        }
        listener = null;
        context = null;
    }

    public void handleActivityResult(int requestCode, int responseCode, Intent intent) {
        // Only the request code passed to launchPurchaseFlow, 10001, is routed to the helper;
        // other results are ignored.
        if (requestCode == 10001) {
            if (iapHelper != null) {
                iapHelper.handleActivityResult(requestCode, responseCode, intent);
            }
        }
    }

    public void purchase(String productId, String itemType, boolean onlyQuery) {
        purchase(productId, null, itemType, onlyQuery);
    }

    /**
     * 点击购买
     *
     * @param productId 每一个产品的id
     * @param product   价格id
     * @param itemType  订阅/物品：注：此参数为inap是内购；为subs时是订阅。
     * @param onlyQuery 仅仅查询是否已经购买了
     */
    public void purchase(String productId, List<String> product, String itemType, boolean onlyQuery) {
        if (released) {
            return;
        }
        // Each call builds a new IapHelper for this product and records the state the later
        // callbacks read.
        mProductId = productId;
        mOnlyQuery = onlyQuery;
        iapHelper = new IapHelper(context, mProductId, product, itemType);
        if (LogUtils.isDebug()) {
            LogUtils.log("PayForGpManager", "建立链接==" + mProductId);
        }
        try {
            // Setup finishes asynchronously in onServiceSetupFinished; only an exception thrown
            // right here is reported, as failure tag 3.
            iapHelper.startSetup(this);
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailure(3, mProductId);
            }
        }
    }

    /**
     * 响应购买流程结束时调用的回调接口
     *
     * @param result 购买结果
     * @param info   购买的商品
     */
    @Override
    public void onPurchaseFinished(IapResult result, Purchase info) {

        // Ignores results that arrive after release.
        if (iapHelper == null || context == null) {
            return;
        }

        // A null purchase counts as failure even when the result itself reports success.
        if (result.isFailure() || info == null) {
            if (LogUtils.isDebug()) {
                LogUtils.log("PayForGpManager", "Error--onPurchaseFinished==" + result.getMessage());
                Toast.makeText(context, "Error purchasing " + result.getMessage(), Toast.LENGTH_SHORT).show();
            }
            if (listener != null) {
                listener.onFailure(1, mProductId);
            }
        } else {
            // A purchase for a different sku than the one requested is dropped without notifying
            // the listener.
            if (mProductId == null || !mProductId.equals(info.getSku())) {
                return;
            }

            if (LogUtils.isDebug()) {
                LogUtils.log("PayForGpManager", "success--onPurchaseFinished==" + result.getMessage());
            }
            if (listener != null) {
                listener.onSuccess(1, mProductId);
            }
            // The listener hears of success before consumption starts; the consume outcome is only
            // logged in onConsumeFinished.
            consumePurchase(info);
        }
    }

    /**
     * @param result 查询结果
     * @param info   已购商品库存
     */
    @Override
    public void onQueryInventoryFinished(IapResult result, Inventory info) {
        if (iapHelper == null || context == null) {
            return;
        }
        // A failed query reports failure tag 2 and ends the chain.
        if (result != null && result.isFailure()) {
            if (LogUtils.isDebug()) {
                LogUtils.log("PayForGpManager", "error--onQueryInventoryFinished==" + result.getMessage());
                Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
            if (listener != null) {
                listener.onFailure(2, mProductId);
            }
        } else {
            //判断info是空
            if (info != null) {
                // An owned copy of the requested product is handled first. If it is a coin pack,
                // it is consumed and reported as failure tag 3 instead of being credited.
                // Otherwise it counts as already bought and reports success tag 2.
                Purchase purchase = info.getPurchase(mProductId); // 获取商品
                if (purchase != null) { // 判断商品是否为空
                    boolean b = consumePurchase(purchase);
                    if (b) {
                        if (listener != null) {
                            listener.onFailure(3, mProductId);
                        }
                        return;
                    }
                    if (LogUtils.isDebug()) {
                        LogUtils.log("PayForGpManager", "success--onQueryInventoryFinished=result=" + result.getMessage());
                    }
                    if (listener != null) {
                        listener.onSuccess(2, mProductId);
                    }
                    return;
                }
            }
            // Next it checks the helper's extra product ids; the first owned one is reported as
            // success tag 2 under its own id and is not consumed.
            List<String> productIdList = iapHelper.getProductIds();
            if (productIdList != null && !productIdList.isEmpty()) {
                for (String tempId : productIdList) {
                    if (TextUtils.isEmpty(tempId))
                        continue;
                    Purchase tempPurchase = info.getPurchase(tempId);
                    if (tempPurchase != null) {
                        if (LogUtils.isDebug()) {
                            LogUtils.log("PayForGpManager", "success--onQueryInventoryFinished=list=" + tempId);
                        }
                        if (listener != null) {
                            listener.onSuccess(2, tempId);
                        }
                        return;
                    }
                }
            } else if (mOnlyQuery) {
                if (LogUtils.isDebug()) {
                    LogUtils.log("PayForGpManager", "error--onQueryInventoryFinished=mOnlyQuery=result=" + result.getMessage());
                }
                if (listener != null) {
                    listener.onFailure(2, mProductId);
                }
                return;
            }
            // Reached when nothing relevant is owned, including when the product list has ids but
            // none of them is owned, even in query-only mode.
            launchPurchaseFlow();
        }
    }

    /**
     * Returns true, after starting an asynchronous consume, when the current product is any of the
     * five coin packs; any other product is left unconsumed and returns false. If a consume is
     * already in progress, the exception is only logged and true is still returned.
     */
    private boolean consumePurchase(Purchase purchase) {

        for (int i = 0; i < commodityds2.length; i++) {
            String skuId = commodityds2[i];
            if (TextUtils.equals(mProductId, skuId)) {
                try {
                    iapHelper.consumeAsync(purchase, this); // 内置商品可重复购买，需要调用消耗接口。
                } catch (IapHelper.IabAsyncInProgressException e) {
                    e.printStackTrace();
                    if (LogUtils.isDebug()) {
                        if (LogUtils.isDebug())
                            LogUtils.log("PayForGpManager", "faild--onConsumeFinished==" + e.getMessage());
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 发起购买
     */
    private void launchPurchaseFlow() {
        // The purchase UI needs an Activity context; a plain Context or a released helper ends the
        // chain silently, without notifying the listener.
        if (context == null || !(context instanceof Activity) || iapHelper == null) {
            if (LogUtils.isDebug()) {
                LogUtils.log("PayForGpManager", "mContext不是activity，不执行购买行为");
            }
            return;
        }
        if (LogUtils.isDebug()) {
            LogUtils.log("PayForGpManager", "购买id==" + mProductId);
        }
        // 10001 must match the request code handleActivityResult filters on, or the purchase
        // result never reaches the helper.
        iapHelper.launchPurchaseFlow((Activity) context, mProductId, 10001, this, null);
    }

    /**
     * 支付初始化完成
     *
     * @param result 初始化结果
     */
    @Override
    public void onServiceSetupFinished(IapResult result) {
        if (iapHelper == null || context == null) {
            return;
        }
        // A setup failure reports failure tag 2 and stops the chain before any query.
        if (!result.isSuccess()) {
            if (LogUtils.isDebug()) {
                LogUtils.log("PayForGpManager", "Error--onServiceSetupFinished==" + result.getMessage());
                Toast.makeText(context, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
            if (listener != null) {
                listener.onFailure(2, mProductId);
            }
            return;
        }
        if (LogUtils.isDebug()) {
            LogUtils.log("PayForGpManager", "查询id==" + mProductId);
        }
        // The query result arrives in onQueryInventoryFinished.
        iapHelper.queryInventoryAsync(false, null, this);
    }

    /**
     * @param purchase 被消耗的商品
     * @param outcome  消耗结果
     */
    @Override
    public void onConsumeFinished(Purchase purchase, IapResult outcome) {
        // The consume result is only logged; whether it succeeds or fails changes nothing the
        // listener sees.
        if (LogUtils.isDebug()) {
            LogUtils.log("PayForGpManager", "success--onConsumeFinished==" + purchase.getSku());
        }
    }

}
