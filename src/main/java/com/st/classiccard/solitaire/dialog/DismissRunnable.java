package com.st.classiccard.solitaire.dialog;

class DismissRunnable
    implements Runnable {
    final FlyBoxDialog dialog;

    DismissRunnable(FlyBoxDialog flyboxdialog) {
        dialog = flyboxdialog;
    }

    @Override
    public void run() {
        // Runs from a post so the dismiss happens outside onWindowFocusChanged.
        dialog.dismiss();
    }
}
