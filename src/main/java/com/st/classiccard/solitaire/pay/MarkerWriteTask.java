/*
 * Writes one product's paid marker file on a background thread. The device id plus the product id
 * is encrypted and stored under the paid directory, with the product id as the file name.
 * PaidState.verifyPaidMarker later reads this file back to restore the paid flag.
 */
package com.st.classiccard.solitaire.pay;

import com.snail.utilsdk.DeviceUtils;
import com.snail.utilsdk.FileUtils;
import com.snail.utilsdk.crypto.CryptoUtils;

class MarkerWriteTask implements Runnable {

    final PaidState paidState;
    private final String productId;

    MarkerWriteTask(PaidState paidState, String productId) {
        this.paidState = paidState;
        this.productId = productId;
    }

    public void run() {
        String dataStr = DeviceUtils.getDeviceId(paidState.context) + this.productId;
        FileUtils.writeString(CryptoUtils.encrypt(dataStr, "YOUR_ENCRYPTION_KEY"), paidState.getPaidDir() + "/" + this.productId);
    }
}
