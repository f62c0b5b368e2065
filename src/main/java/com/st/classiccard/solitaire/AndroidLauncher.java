/*
 * Sets the layout and creates the proxy, then opens the challenge screen when the launch intent
 * has the challenge_sign extra; onNewIntent repeats that check when the running activity gets a
 * new intent. The proxy is created in onCreate, so every later callback relies on it existing.
 * Start, resume and focus reach the proxy after the framework's own handling. Pause and destroy
 * reach it before, so it acts while the activity is still active.
 */
package com.st.classiccard.solitaire;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.funcard.klondike.solitaire.R;
import com.st.classiccard.solitaire.challenge.ChallengeActivity;
import com.st.classiccard.solitaire.handler.LauncherProxy;
import com.st.classiccard.solitaire.util.WindowUtils;

/**
 * The launcher activity: hosts the libGDX game inside its layout and hands every lifecycle
 * event to the LauncherProxy, which does the work.
 */
public class AndroidLauncher extends AndroidApplication {

    private LauncherProxy proxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        proxy = new LauncherProxy(this);
        openChallenge(getIntent());
    }

    /**
     * The daily reminder notification opens this activity with the challenge_sign extra.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openChallenge(intent);
    }

    private void openChallenge(Intent intent) {
        // A null intent, or one without the extra, defaults to false, so nothing opens.
        if (intent != null && intent.getBooleanExtra("challenge_sign", false)) {
            ChallengeActivity.launch(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        proxy.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        proxy.onResume();
    }

    @Override
    protected void onPause() {
        proxy.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        proxy.release();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        WindowUtils.setImmersive(this, hasFocus);
        proxy.onWindowFocus(hasFocus);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        proxy.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity does not finish here; the proxy
        // decides what back does.
        proxy.onBack();
    }
}
