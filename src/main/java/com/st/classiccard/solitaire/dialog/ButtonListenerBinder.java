/*
 * Posted by NormalDialog after its delay, it makes the dialog the click handler of its yes, cancel
 * and, if present, close views.
 */
package com.st.classiccard.solitaire.dialog;

class ButtonListenerBinder implements Runnable {
    final NormalDialog dialog;

    ButtonListenerBinder(NormalDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.yesButton.setOnClickListener(dialog);
        dialog.cancelButton.setOnClickListener(dialog);
        if (dialog.closeImage != null) {
            dialog.closeImage.setOnClickListener(dialog);
        }
    }
}
