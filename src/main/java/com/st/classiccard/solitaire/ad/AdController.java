package com.st.classiccard.solitaire.ad;

import android.content.Context;

import com.st.classiccard.solitaire.ad.flybox.FlyboxAdController;

/**
 * Hands ad events to the fly box, which flies in when the event is its A/B trigger event. An
 * event raised while a dialog is showing waits until that dialog is dismissed.
 */
public class AdController {

    private static AdController instance;

    private FlyboxAdController flybox;

    private boolean dialogShowing;

    private Integer pendingEvent;

    public static synchronized AdController getInstance(Context context) {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    public void setFlybox(FlyboxAdController flybox) {
        this.flybox = flybox;
    }

    public void onDialogShow(int scene) {
        dialogShowing = true;
    }

    public void onDialogDismiss() {
        dialogShowing = false;
        if (pendingEvent != null) {
            int event = pendingEvent;
            pendingEvent = null;
            trigger(event);
        }
    }

    public void trigger(int event) {
        if (dialogShowing) {
            pendingEvent = event;
        } else if (flybox != null) {
            flybox.onAdEvent(event);
        }
    }
}
