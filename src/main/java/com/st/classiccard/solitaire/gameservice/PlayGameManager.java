/*
 * Process-wide singleton that wraps Google Sign-In for games and forwards score submission,
 * leaderboard display and rank lookups to a LeaderboardManager. onStart tries a silent sign-in
 * when the Play Games app is installed. signIn may launch the interactive sign-in screen, and its
 * result only arrives if the host activity forwards onActivityResult here. A successful sign-in
 * hands the account to LeaderboardManager.onConnected, which creates the leaderboards client; a
 * failure clears that client, so score calls are dropped until a later connection. destroy
 * releases the activity and clears the singleton, so the next getInstance builds a fresh manager.
 */
package com.st.classiccard.solitaire.gameservice;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.funcard.klondike.solitaire.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.snail.utilsdk.NetworkUtils;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.util.DebugLog;
import com.st.classiccard.solitaire.util.WindowUtils;
import com.st.classiccard.solitaire.gameservice.leaderboards.LeaderboardManager;
import com.st.classiccard.solitaire.gameservice.leaderboards.RankCallback;

public class PlayGameManager {
    /**
     * Read once when the class loads; it gates every debug log in this package's sign-in flow.
     */
    public static final boolean debug = DebugLog.isEnabled();
    private static PlayGameManager instance = null;
    /**
     * The state string given to signIn; it is sent with the sign-in analytics, and the exact value
     * "in" turns on the auto-login path.
     */
    private String loginState;
    private GoogleSignInAccount account;
    private GoogleSignInClient signInClient;
    private Activity activity;
    private NoopGameService defaultService;
    private LeaderboardManager leaderboards;
    /**
     * Set by signIn and cleared after it fires once. It is also cleared without firing when
     * beginSignIn returns early without showing the sign-in screen.
     */
    private SignInCallback signInCallback;

    private PlayGameManager(Activity activity) {
        this.activity = activity;
        this.leaderboards = new LeaderboardManager(this);
        this.defaultService = new NoopGameService(this);
        this.createSignInClient();
    }

    /**
     * The activity argument is used only when no instance exists, on the first call or after
     * destroy. Later calls return the existing manager, still bound to its first activity,
     * whatever activity is passed.
     */
    public static PlayGameManager getInstance(Activity activity) {
        synchronized ("PlayGameManager") {
            if (instance == null) {
                instance = new PlayGameManager(activity);
            }
        }
        return instance;
    }

    private void createSignInClient() {
        this.signInClient = GoogleSignIn.getClient(this.activity, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .build());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9001 is the request code of the sign-in activity
        if (isActivityGone() || requestCode != 9001) {
            return;
        }
        // getResult throws ApiException when sign-in did not succeed, which sends control to the
        // catch block.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            account = task.getResult(ApiException.class);
            onConnected(account);
            SolitaireAnalytics.logGpsv(this.loginState, "sec");
            // The callback runs after onConnected, so the leaderboards client already exists when
            // the caller resumes.
            if (this.signInCallback != null) {
                this.signInCallback.onFinished();
                this.signInCallback = null;
            }
        } catch (ApiException apiException) {
            String message = apiException.getMessage();
            // A null or empty exception message falls back to a generic localized error so the
            // analytics event always carries text.
            if (message == null || message.isEmpty()) {
                message = this.activity.getString(R.string.signin_other_error);
            }
            onDisconnected();
            SolitaireAnalytics.logGpsv(this.loginState, message + " pgs:" + this.isPlayGamesInstalled());
            if (this.signInCallback != null) {
                this.signInCallback.onFinished();
                this.signInCallback = null;
            }
            // A failed attempt in the "in" state persists the signed flag. Later beginSignIn calls
            // with "in" then return true at once instead of showing the sign-in screen again.
            if (this.leaderboards != null && this.isAutoLoginEnabled()) {
                if (debug) {
                    DebugLog.log("PlayGameManager", "auto login failed- pgs:" + this.isPlayGamesInstalled());
                }
                this.leaderboards.markPgsSigned();
            }
            Log.d("PlayGameManager", "SIGN_IN exception:" + message);
        }
    }

    /**
     * Returns true when no sign-in screen was launched: auto-login is suppressed, the activity or
     * client is gone, or the user is already signed in. In those cases the callback is discarded
     * without being called. False means the result will come through onActivityResult, and the
     * callback fires there.
     */
    public boolean signIn(String loginState, SignInCallback callback) {
        this.signInCallback = callback;
        return this.beginSignIn(loginState);
    }

    public void onStart() {
        if (this.isPlayGamesInstalled()) {
            this.signInSilently();
        }
    }

    /**
     * Has a side effect: it refreshes the cached account from the last signed-in account, which
     * signInSilently then passes to onConnected.
     */
    public boolean isSignedIn() {
        if (isActivityGone()) {
            return false;
        }
        if (debug) {
            DebugLog.log("PlayGameManager", "isSignedIn()");
        }
        this.account = GoogleSignIn.getLastSignedInAccount(this.activity);
        return this.account != null;
    }

    public void submitTotalScore(boolean isThree, long totalScore) {
        if (debug) {
            DebugLog.log("PlayGameManager", "submitTotalScore:" + totalScore + ", isThree:" + isThree);
        }
        if (this.leaderboards != null) {
            this.leaderboards.submitTotalScore(isThree, totalScore);
        }
    }

    public void submitSingleScore(boolean isThree, long score) {
        if (debug) {
            DebugLog.log("PlayGameManager", "submitSingleScore:" + score + ", isThree:" + isThree);
        }
        if (this.leaderboards != null) {
            this.leaderboards.submitSingleScore(isThree, score);
        }
    }

    public void showLeaderboard(int stringId) {
        if (this.leaderboards != null) {
            this.leaderboards.showLeaderboard(stringId);
        }
    }

    public void loadCurrentRank(boolean isThree, RankCallback callback) {
        if (this.leaderboards != null) {
            this.leaderboards.loadCurrentRank(isThree, callback);
        }
    }

    public Activity getActivity() {
        return this.activity;
    }

    /**
     * Does nothing when offline. An already signed-in account reconnects directly; otherwise the
     * asynchronous silent sign-in reports to SilentSignInListener, with the listener scoped to the
     * activity.
     */
    private void signInSilently() {
        if (debug) {
            DebugLog.log("PlayGameManager", "signInSilently()");
        }
        if (isActivityGone() || this.signInClient == null || !NetworkUtils.isNetworkAvailable(this.activity)) {
            return;
        }
        if (this.isSignedIn()) {
            this.onConnected(this.account);
        } else {
            this.signInClient.silentSignIn()
                    .addOnCompleteListener(this.activity, new SilentSignInListener(this));
        }
    }

    /**
     * The checks run in order: suppressed auto-login, then a missing activity or client, then an
     * existing sign-in. Only when all three pass is the sign-in screen started.
     */
    private boolean beginSignIn(String loginState) {
        this.loginState = loginState;
        if (this.leaderboards != null && this.leaderboards.isPgsSigned() && this.isAutoLoginEnabled()) {
            if (debug) {
                DebugLog.log("PlayGameManager", "has auto login");
            }
            this.signInCallback = null;
            return true;
        }
        if (this.isActivityGone() || this.signInClient == null) {
            this.signInCallback = null;
            return true;
        }
        if (this.isSignedIn()) {
            this.signInCallback = null;
            return true;
        }
        this.activity.startActivityForResult(this.signInClient.getSignInIntent(), 9001);
        return false;
    }

    /**
     * Only the exact string "in" counts; null and every other state leave auto-login off.
     */
    private boolean isAutoLoginEnabled() {
        return "in".equals(this.loginState);
    }

    /**
     * Package-visible so SilentSignInListener can report a successful silent sign-in.
     */
    void onConnected(GoogleSignInAccount account) {
        if (debug) {
            DebugLog.log("PlayGameManager", "onConnected(): connected to Google APIs");
        }
        if (this.leaderboards != null) {
            this.leaderboards.onConnected(account);
        }
    }

    final void onDisconnected() {
        if (debug) {
            DebugLog.log("PlayGameManager", "onDisconnected()");
        }
        if (this.leaderboards != null) {
            this.leaderboards.onDisconnected();
        }
    }

    /**
     * Returns false whenever the activity is missing or finishing, because the package check needs
     * a live context.
     */
    private boolean isPlayGamesInstalled() {
        return activity != null && !activity.isFinishing() && WindowUtils.isPackageInstalled(this.activity, "com.google.android.play.games");
    }

    /**
     * Leaderboards are detached before the references are nulled. Clearing instance makes the next
     * getInstance create a new manager bound to the activity it is given.
     */
    public void destroy() {
        if (this.leaderboards != null) {
            this.leaderboards.detach();
            this.leaderboards = null;
        }
        this.activity = null;
        this.signInClient = null;
        this.account = null;
        instance = null;
    }

    public boolean isActivityGone() {
        return this.activity == null || this.activity.isFinishing();
    }

    public interface SignInCallback {
        void onFinished();
    }
}
