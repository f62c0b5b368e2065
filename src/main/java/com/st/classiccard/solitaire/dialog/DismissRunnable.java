/*
 * Runnable that dismisses a FlyBoxDialog, so the close can be posted to a view's message queue.
 */
package com.st.classiccard.solitaire.dialog;

class DismissRunnable
    implements Runnable {
    final FlyBoxDialog dialog;

    DismissRunnable(FlyBoxDialog flyBoxDialog) {
        dialog = flyBoxDialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
