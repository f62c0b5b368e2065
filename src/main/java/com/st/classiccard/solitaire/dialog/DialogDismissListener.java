package com.st.classiccard.solitaire.dialog;

import android.content.DialogInterface;

class DialogDismissListener
    implements DialogInterface.OnDismissListener {
    final CompleteDialog dialog;

    DialogDismissListener(CompleteDialog completedialog) {
        dialog = completedialog;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface) {
        // Closing the observed dialog also closes the CompleteDialog.
        dialog.dismiss();
    }
}
