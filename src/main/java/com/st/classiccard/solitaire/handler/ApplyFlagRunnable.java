package com.st.classiccard.solitaire.handler;

import com.funcard.klondike.solitaire.R;

class ApplyFlagRunnable implements Runnable {

    final LauncherProxy owner;
    final boolean enabled;

    ApplyFlagRunnable(LauncherProxy owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // A run that arrives after the activity is gone leaves the bottom bar alone.
        if (!owner.isActivityGone()) {
            owner.rootView.findViewById(R.id.main_toolbar).setEnabled(enabled);
        }
    }
}
