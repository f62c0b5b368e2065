/*
 * Process-wide singleton that tracks the coin balance and whether the user has bought one of the
 * products in PayHelper.commodityds. The paid flag comes from per-product preference flags. If
 * none is set, it falls back to encrypted marker files, and a matching file rewrites its
 * preference flag. markPaid sets the flag, saves it both ways and notifies listeners. The coin
 * balance is cached in memory and written to preferences on every change.
 */
package com.st.classiccard.solitaire.pay;

import android.content.Context;

import com.snail.utilsdk.CodecUtils;
import com.snail.utilsdk.DeviceUtils;
import com.snail.utilsdk.FileUtils;
import com.snail.utilsdk.SpHelper;
import com.snail.utilsdk.StorageUtils;
import com.snail.utilsdk.crypto.CryptoUtils;
import com.st.classiccard.solitaire.MainApp;
import com.st.classiccard.solitaire.data.AttributionHandler;

import java.util.ArrayList;

/**
 * 付费管理
 */
public class PaidState {
    /**
     * Application context, also read by MarkerWriteTask to get the device id.
     */
    Context context;

    private static PaidState instance = null;

    private boolean paid;

    /**
     * Created on the first add; addListener ignores null and duplicate listeners.
     */
    private ArrayList<PaidListener> listeners;

    public void addListener(PaidListener listener) {
        if (listener != null) {
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public boolean removeListener(PaidListener listener) {
        if (listeners == null) {
            return false;
        }
        return listeners.remove(listener);
    }

    /**
     * Synchronized so that concurrent first calls build a single instance; the constructor reads
     * preferences and possibly files on the calling thread.
     */
    public static synchronized PaidState getInstance() {
        if (instance == null) {
            instance = new PaidState();
        }
        return instance;
    }

    private PaidState() {
        context = MainApp.getAppContext();
        // The balance defaults to 0 when coin_key has never been written.
        coinCount = SpHelper.getInstance(context).getLong("coin_key", 0L);
        paid = hasAnyPurchaseFlag();
        if (!paid) {
            // Marker files are read only when no preference flag is set.
            paid = restorePaidFromDisk();
        }
    }

    /**
     * Builds the marker directory path and creates the directory on every call, so callers can
     * write into it directly.
     */
    final String getPaidDir() {
        String paidDir = AttributionHandler.getSolitaireDataDir() + "/paid";
        FileUtils.makeDirs(paidDir);
        return paidDir;
    }

    public synchronized boolean isPaid() {
        return paid;
    }

    private boolean hasAnyPurchaseFlag() {
        // True if any paid product id has its preference flag set; coin099 and coin199 are not in
        // this list, so buying them alone never counts as paid.
        for (int i = 0; i < PayHelper.commodityds.length; i++) {
            if (SpHelper.getInstance(context).getBoolean(PayHelper.commodityds[i], false)) {
                return true;
            }
        }
        return false;
    }

    private void saveFlag(String sku, boolean flag) {
        SpHelper.getInstance(context).putBoolean(sku, flag);
    }

    private boolean restorePaidFromDisk() {
        // If storage is unavailable, no files are read and the user counts as unpaid. The first
        // product whose marker matches ends the search and rewrites its preference flag, so later
        // starts take the preference path.
        if (StorageUtils.isAvailable()) {
            String deviceId = DeviceUtils.getDeviceId(context);
            for (int i = 0; i < PayHelper.commodityds.length; i++) {
                if (verifyPaidMarker(PayHelper.commodityds[i], deviceId)) {
                    saveFlag(PayHelper.commodityds[i], true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A marker counts only if it decodes and decrypts to exactly the device id followed by the
     * sku, so a file from another device or renamed to another sku does not match.
     */
    private boolean verifyPaidMarker(String sku, String imei) {
        String paidFile = getPaidDir() + "/" + sku;
        if (!FileUtils.exists(paidFile)) {
            return false;
        }
        String dataStr = imei + sku;
        String markerStr = FileUtils.readString(paidFile);
        String key = "YOUR_ENCRYPTION_KEY";
        return dataStr.equals(CryptoUtils.decrypt(CodecUtils.decode(markerStr), key));
    }

    /**
     * Runs the file write on a new thread, so markPaid returns without waiting for the disk.
     */
    private void saveMarkerAsync(String productId) {
        Thread thread = new Thread(new MarkerWriteTask(this, productId));
        thread.start();
    }

    /**
     * Only the first call has an effect; later calls, even for another product, write no flag or
     * marker and notify no one.
     */
    public synchronized void markPaid(String productId) {
        if (!paid) {
            paid = true;
            saveFlag(productId, true);
            saveMarkerAsync(productId);
            notifyListeners();
        }
    }

    /**
     * The loop always calls the first entry until the list is empty, so it ends only if each
     * onPaid call removes its own listener from the list.
     */
    private void notifyListeners() {
        if (listeners != null) {
            while (listeners.size() > 0) {
                listeners.get(0).onPaid();
            }
        }
    }

    private long coinCount;

    /**
     * Adds to the cached balance and writes the whole new total back under coin_key.
     */
    public void addCoins(long count) {
        coinCount += count;
        SpHelper.getInstance(context).putLong("coin_key", coinCount);
    }

    /**
     * No lower bound is applied here; spending more than the balance stores a negative total.
     */
    public void spendCoins(long count) {
        coinCount -= count;
        SpHelper.getInstance(context).putLong("coin_key", coinCount);
    }

    public long getCoins() {
        return coinCount;
    }

    /**
     * Notified from markPaid when the paid flag first turns on.
     */
    public interface PaidListener {
        void onPaid();
    }
}
