/*
 * Setup callback for slot 1006. On creation it adds the controller and a default listener and sets
 * EnterRequestStyle. On update it adds the controller again and sets EnterRefreshStyle, which
 * reapplies the config and refreshes adChain.
 */
package com.st.classiccard.solitaire.ad.enter;

import com.st.ad.adSdk.AdSetup;
import com.st.ad.adSdk.callback.AdSetupCallback;
import com.st.ad.adSdk.listener.DefaultAdListener;

class EnterLoadCallback implements AdSetupCallback {

    final EnterAdController controller;

    EnterLoadCallback(EnterAdController controller) {
        this.controller = controller;
    }

    @Override
    public void onCreate(AdSetup builder) {
        builder.addListener(controller);
        builder.addListener(new DefaultAdListener());
        builder.setConfigurator(new EnterRequestStyle(this));
    }

    @Override
    public void onUpdate(AdSetup builder) {
        builder.addListener(controller);
        builder.setConfigurator(new EnterRefreshStyle(this));
    }

}
