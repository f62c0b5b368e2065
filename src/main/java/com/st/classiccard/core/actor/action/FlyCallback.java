package com.st.classiccard.core.actor.action;

/**
 * Told when a card flown by Navigator.flyTo has landed.
 */
public interface FlyCallback {
    void onAdReady();
}
