/*
 * A task attaches a MagicClickListener to the magic_ll view under root. The listener reads owner
 * and eventId back through this binder.
 */
package com.st.classiccard.solitaire.handler;

import android.view.ViewGroup;

import com.funcard.klondike.solitaire.R;

class MagicButtonBinder implements Runnable {

    final LauncherProxy owner;
    final ViewGroup root;
    final String eventId;

    MagicButtonBinder(LauncherProxy owner, ViewGroup root, String eventId) {
        this.owner = owner;
        this.root = root;
        this.eventId = eventId;
    }

    @Override
    public void run() {
        // root must contain a view with id magic_ll for this call to succeed.
        root.findViewById(R.id.magic_ll).setOnClickListener(new MagicClickListener(this));
    }
}
