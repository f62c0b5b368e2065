/*
 * A posted task enables or disables the main_toolbar view under the owner's root view, and is
 * skipped once the activity is gone.
 */
package com.st.classiccard.solitaire.handler;

import com.funcard.klondike.solitaire.R;

class ToolbarEnableRunnable implements Runnable {

    final LauncherProxy owner;
    final boolean enabled;

    ToolbarEnableRunnable(LauncherProxy owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (!owner.isActivityGone()) {
            owner.rootView.findViewById(R.id.main_toolbar).setEnabled(enabled);
        }
    }
}
