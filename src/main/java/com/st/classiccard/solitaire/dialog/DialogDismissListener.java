/*
 * Forwards a dismiss event from any dialog interface to the wrapped CompleteDialog by calling its
 * own dismiss.
 */
package com.st.classiccard.solitaire.dialog;

import android.content.DialogInterface;

class DialogDismissListener
    implements DialogInterface.OnDismissListener {
    final CompleteDialog dialog;

    DialogDismissListener(CompleteDialog completeDialog) {
        dialog = completeDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialog.dismiss();
    }
}
