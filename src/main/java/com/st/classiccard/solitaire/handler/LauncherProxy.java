/*
 * Bridges the Android activity with the libGDX game and with the ad, dialog, challenge and
 * game-service layers. The constructor registers with MainApp, builds the controllers, embeds the
 * GDX view and starts the ads. Startup is a chain of handler messages. onGameLoaded sends message
 * 1 so that it lands at least three seconds after construction. Message 1 shows a one-time theme
 * prompt or goes on to message 3, which hides the login view and shows a splash ad or enters the
 * game. Game callbacks are moved onto the UI thread through small Runnable helpers. Entry points
 * return early once isActivityGone is true, which release forces by clearing launcher.
 */
package com.st.classiccard.solitaire.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.funcard.klondike.solitaire.R;
import com.st.classiccard.GameApp;
import com.st.classiccard.core.actor.action.FlyCallback;
import com.st.classiccard.core.bridge.GameListener;
import com.st.classiccard.game.model.Round;
import com.st.classiccard.solitaire.AndroidLauncher;
import com.st.classiccard.solitaire.MainApp;
import com.st.classiccard.solitaire.ad.bottom.BottomAdController;
import com.st.classiccard.solitaire.ad.complete.CompleteAdController;
import com.st.classiccard.solitaire.ad.enter.EnterAdController;
import com.st.classiccard.solitaire.ad.flybox.FlyboxAdController;
import com.st.classiccard.solitaire.ad.magic.MagicAdController;
import com.st.classiccard.solitaire.ad.menu.MenuAdController;
import com.st.classiccard.solitaire.ad.openad.OpenAdController;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.challenge.ChallengeActivity;
import com.st.classiccard.solitaire.challenge.ChallengeManager;
import com.st.classiccard.solitaire.data.AppSettings;
import com.st.classiccard.solitaire.data.AttributionHandler;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.solitaire.data.ThemeDataManager;
import com.st.classiccard.solitaire.dialog.CompleteDialog;
import com.st.classiccard.solitaire.dialog.MagicStoreDialog;
import com.st.classiccard.solitaire.dialog.MenuDialog;
import com.st.classiccard.solitaire.dialog.NormalDialog;
import com.st.classiccard.solitaire.dialog.SettingsDialog;
import com.st.classiccard.solitaire.dialog.ThemeChooseDialog;
import com.st.classiccard.solitaire.dialog.ThemeShopDialog;
import com.st.classiccard.solitaire.gameservice.PlayGameManager;
import com.st.classiccard.solitaire.gameservice.leaderboards.LeaderboardActivity;
import com.st.classiccard.solitaire.gameservice.leaderboards.RankCallback;
import com.st.classiccard.solitaire.gameservice.statistic.StatisticActivity;
import com.st.classiccard.solitaire.help.HelpDialog;
import com.st.classiccard.solitaire.pay.PaidState;
import com.st.classiccard.solitaire.privacy.PrivacyActivity;
import com.st.classiccard.solitaire.shop.ShopActivity;
import com.st.classiccard.solitaire.shop.model.ShopItem;
import com.st.classiccard.solitaire.upgrade.UpgradeManager;
import com.st.classiccard.solitaire.util.DebugLog;
import com.st.classiccard.solitaire.util.WindowUtils;
import com.st.classiccard.solitaire.view.RootView;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves as the activity's click listener, the GDX game listener and the startup message handler,
 * and receives settings, login, paid-state, ad and magic-store callbacks.
 */
public class LauncherProxy extends GameScreenController
        implements Handler.Callback, View.OnClickListener, GameListener, MainApp.Listener, EnterAdController.EnterAdListener
        , OpenAdController.OpenAdListener, AppSettings.Listener, MenuDialog.MenuListener, MagicStoreDialog.CompleteCallback, PaidState.PaidListener {
    /**
     * Read once when the class loads; it gates the DebugLog calls below.
     */
    static final boolean debug = DebugLog.isEnabled();
    /**
     * Static, so the btn_hint cycle continues across proxy instances.
     */
    static int[] debugDealIds = new int[]{1019, 94, 410, 666, 603};
    /**
     * Next position in debugDealIds; it is bounds-checked before use rather than after the
     * increment.
     */
    static int debugDealIndex = 0;
    /**
     * Package-visible; release sets it to null.
     */
    CompleteDialog completeDialog;

    /**
     * Set when message 3 runs. Together with the check in onLoginReady, this lets AppSettings
     * attach whether login becomes ready before or after startup ends.
     */
    private boolean ready;
    /**
     * Kept so that onRefresh can rerun showAds with the same views, and so that the menu and
     * theme-shop dialogs can receive the container.
     */
    private ViewGroup adContainer;
    private ImageView adCloseButton;
    /**
     * Set to null in release once its listener is cleared.
     */
    private View privacyButton = null;
    /**
     * Posts the delayed banner, interstitial and magic-button tasks. release removes all of its
     * pending tasks and sets it to null.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public LauncherProxy(AndroidLauncher launcher) {
        // MainApp's listener is set before setupGame, so login callbacks can reach this proxy
        // while the rest is still being built.
        super(launcher);
        MainApp.getInstance().setListener(this);
        setupGame();
    }

    private void setupGame() {
        // Core logic and model
        wandController = new MagicWandController(this);
        // navigator must exist before gameManager.setListeners gets it, and wandController before
        // setWandListener, so these lines must stay in this order.
        toolbar = new ToolbarController(this);
        navigator = new GameApp(this);
        gameManager.setListeners(navigator);
        gameManager.setWandListener(wandController);

        // Setup GDX part
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // Hands the GDX app to the activity and gets back its view, which is added full size to
        // game_container.
        View view = launcher.initializeForView(navigator, config);
        FrameLayout gameContainer = (FrameLayout) rootView.findViewById(R.id.game_container);
        gameContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // privacy and term
        privacyButton = rootView.findViewById(R.id.privacy_policy);
        privacyButton.setOnClickListener(this);

        // ad
        adContainer = rootView.findViewById(com.google.android.gms.R.id.ad_container);
        adCloseButton = rootView.findViewById(R.id.ad_buttom_close);
        // If settings are already loaded, ads start now with the splash ad. Otherwise the proxy
        // waits as a settings listener, and onRefresh starts the ads later without the splash ad.
        if (AppSettings.getInstance().isLoaded()) {
            showAds(adContainer, adCloseButton, false);
        } else {
            // 还未加载配置
            AppSettings.getInstance().addListener(this);
        }

        // Gives ChallengeManager a reference to this proxy; release drops it again.
        registerChallengeListener();

        // Google Play game service
        gameService = PlayGameManager.getInstance(launcher);

    }

    /**
     * Paid users get only the magic and reward ads. Unpaid users also get the banner and
     * interstitial, and the splash ad unless fromMenu is true. The paid listener is registered so
     * that onPaid can tear those ads down.
     */
    private void showAds(ViewGroup container, ImageView adCloseButton, boolean fromMenu) {
        // initMagicAd must run before showBonusAd, because CompleteAdController is built on adMagic.
        initMagicAd(launcher);

        showBonusAd();

        // 已付费
        if (PaidState.getInstance().isPaid()) {
            return;
        }

        if (!fromMenu) {
            // 开屏广告
            showOpenAd(launcher);
        }
        showBannerAd(container, adCloseButton);
        showInterstitialAd(launcher);

        PaidState.getInstance().addListener(this);
    }


    protected void showBannerAd(ViewGroup container, ImageView adCloseButton) {
        adBanner = new BottomAdController(container, adCloseButton);
        // The banner does not start at once; BannerShowTask calls start after the controller's own
        // initial delay.
        mainHandler.postDelayed(new BannerShowTask(this), adBanner.getInitialDelay());
    }


    protected void showInterstitialAd(Activity activity) {
        adInterstitial = new EnterAdController(activity, this);
        // The interstitial is started the same way, after its controller's initial delay.
        mainHandler.postDelayed(new InterstitialStartRunnable(this), adInterstitial.getInitialDelay());
    }


    protected void showBonusAd() {
        adReward = new CompleteAdController(adMagic);
        adReward.register();
    }


    protected void initMagicAd(Activity activity) {
        adMagic = new MagicAdController(activity);
        adMagic.preloadAds();
    }


    protected void showFlyAd(AndroidLauncher launcher, View parent, View magic, ImageView treasure) {
        // Shares the same adMagic instance created in initMagicAd.
        adFlybox = new FlyboxAdController(this, parent, magic, treasure, adMagic);
        adFlybox.register();
    }

    /**
     * For paid users adMenu is not created and is passed to the menu dialog as is.
     */
    private void showMenuAd() {
        // 已付费
        if (PaidState.getInstance().isPaid()) {
            return;
        }

        adMenu = new MenuAdController();
        adMenu.loadAd();
    }


    protected void showOpenAd(Activity activity) {
        // When the splash ad is disabled, adSplash stays null and message 3 goes straight to
        // enterGame.
        if (OpenAdController.isEnabled()) {
            adSplash = new OpenAdController(activity, this);
            adSplash.showIfNeeded();
        }
    }

    private void registerChallengeListener() {
        ChallengeManager.getInstance().setGameProxy(this);
    }


    @Override
    public void onClick(View v) {
        // Clicks after the activity finishes, and clicks within the throttle window, are dropped.
        if (isActivityGone() || throttle.isThrottled()) {
            return;
        }

        if (v.getId() == R.id.btn_game) {
            // just mock
            ConcurrentHashMap<String, String> campaign = new ConcurrentHashMap<>();
            campaign.put("is_fb", "false");
            campaign.put("af_status", "Organic");
            campaign.put("media_source", "Facebook Ads");
            campaign.put("cost_cents_USD", "0");
            campaign.put("campaign", "abcd");
            campaign.put("adset", "Gsc_US_180308_vid01_xg_m");
            AttributionHandler.handleAttribution(campaign);
        } else if (v.getId() == R.id.btn_mode_1) {
            // Both btn_mode_1 and btn_shop set game mode 1.
            gameManager.setGameMode(1);
        } else if (v.getId() == R.id.btn_shop) {
            gameManager.setGameMode(1);
        } else if (v.getId() == R.id.btn_hint) {
            // Cycles through debugDealIds and wraps to the start; after the fifth id the index is 5,
            // which resets to 0 on the next click.
            if (debugDealIndex >= debugDealIds.length) {
                debugDealIndex = 0;
            }
            // A mode-2 round is prepared and its id replaced before startGame, so the chosen id is
            // the one dealt; a long toast then shows it.
            Round card = gameManager.prepareGame(2);
            card.id = debugDealIds[debugDealIndex];
            getNavigator().startGame(card);
            debugDealIndex += 1;
            Toast.makeText(launcher, "当前局id：" + card.id, Toast.LENGTH_LONG).show();
        } else if (v.getId() == R.id.btn_mode_3) {
            gameManager.getWandManager().useWand();
        } else if (v.getId() == R.id.privacy_policy) {
            WindowUtils.openPrivacyPolicy(launcher);
        }
    }

    public void openPrivacy() {
        PrivacyActivity.start(launcher);
        SolitaireAnalytics.logEvent("privacy_enter");

    }


    /**
     * Error 1 means not signed in and error 2 means no network. onLoading fires only when both
     * checks pass. A null callback or a missing game service returns with no callback at all.
     */
    public void requestRank(boolean isThree, RankCallback callback) {
        if (callback == null || gameService == null) {
            return;
        }


        if (!gameService.isSignedIn()) {
            callback.onError(1);
            return;

        }
        if (!com.snail.utilsdk.NetworkUtils.isConnected(launcher)) {
            callback.onError(2);
            return;

        }
        callback.onLoading();
        this.loadRank(isThree, callback);
    }


    @Override
    public void onStatUpdate(int source, long bet, int val) {
        // Passes the values to CompleteDialogRunnable as bet, val, source, which is a different
        // order from the parameters.
        launcher.runOnUiThread(new CompleteDialogRunnable(this, bet, val, source));
    }

    @Override
    public void onGameLoaded() {
        if (isActivityGone()) {
            return;
        }

        SolitaireAnalytics.logLoadFinish();
        if (handler != null) {
            // wait until at least 3 seconds have passed since creation
            long diff = (System.currentTimeMillis() - startTime);
            // Example: if loading ends 1200 ms after construction, message 1 is delayed by 1800
            // ms. If it ends after 4500 ms, the delay is 0.
            handler.sendEmptyMessageDelayed(1, diff > 3000 ? 0 : (3000 - diff));
        }
    }

    @Override
    public void setToolbarEnabled(boolean show) {
        launcher.runOnUiThread(new ToolbarEnableRunnable(this, show));
    }

    @Override
    public void onBack() {
        if (debug) {
            DebugLog.log("LauncherProxy", "onBackPressed");
        }
        this.runBackAction();
    }

    private void runBackAction() {
        launcher.runOnUiThread(new ExitDialogRunnable(this));
    }

    @Override
    public void onPlay() {
        SolitaireAnalytics.logPlay();
    }

    @Override
    public void onFirstDeal() {
        // Analytics record the first deal only when the timer manager still reports it as the
        // first.
        if (gameManager.getGameTimerManager().isFirstDeal()) {
            if (debug) {
                DebugLog.log("LauncherProxy", "首局发牌成功");
            }

            SolitaireAnalytics.logFirstDealOver();
        }
    }


    @Override
    public Object getSetting(String key) {
        return gameManager.getSetting(key);
    }


    @Override
    public void refreshUi(boolean gameOver) {
        // A non-final refresh always posts. A game-over refresh posts only when the GDX controller
        // reports ready.
        if (!gameOver || navigator.getController().isReady()) {
            launcher.runOnUiThread(new AutoCollectVisibilityRunnable(this, gameOver));
        }
    }

    @Override
    public void onDeadEnd() {
        launcher.runOnUiThread(new AutoDeadEndRunnable(this));
    }

    @Override
    public void onNoHint() {
        launcher.runOnUiThread(new PassiveDeadEndRunnable(this));
    }

    @Override
    public void onIndexedEvent(int event) {
        launcher.runOnUiThread(new DeadEndDialogRunnable(this, event));
    }

    @Override
    public String getStatusLabel(int field) {
        // Field 1 maps to the score label and field 2 to the move label; any other field returns
        // null.
        return field == 1 ? launcher.getResources().getString(R.string.label_status_score)
                : field == 2 ? launcher.getResources().getString(R.string.label_status_move) : null;
    }

    @Override
    public void onScoreUpdate() {
        launcher.runOnUiThread(new ScoreUpdateTask(this));
    }

    public RootView getRootView() {
        return rootView;
    }


    public void checkMagicTap() {
        if (isActivityGone()) {
            return;
        }

        // Sends the magic button's screen position and size to the navigator. The wand is used
        // only when the navigator accepts that area.
        ImageButton v = wandController.getMagicButton();
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);

        if (navigator.canUseMagic(loc[0], loc[1], v.getWidth(), v.getHeight())) {
            gameManager.getWandManager().useWand();
        }
    }


    public void runOnUi(Runnable runnable) {
        if (isActivityGone()) {
            return;
        }
        // Runnables posted after the activity is gone are silently dropped.
        launcher.runOnUiThread(runnable);
    }


    public void flyCardTo(View card, FlyCallback callback) {
        if (isActivityGone()) {
            return;
        }

        ImageButton btn = wandController.getMagicButton();
        int[] loc = new int[2];
        btn.getLocationOnScreen(loc);
        int[] loc2 = new int[2];

        card.getLocationOnScreen(loc2);
        // The flight starts a third of the way across the card's top edge and ends at the magic
        // button's top-left corner. Example: a card 90 px wide at x=200 starts at x=230.
        int position = card.getWidth() / 3;
        getNavigator().flyTo(loc2[0] + position, loc2[1], loc[0], loc[1], callback);
    }


    public DataManager getGameModel() {
        return gameManager;
    }


    @Override
    public void onNewGame() {
        if (isActivityGone()) {
            return;
        }

        // The next round is loaded first. If the interstitial shows, the method returns without
        // dealing it.
        Round card = loadCard(5);

        if (adInterstitial != null) {
            if (adInterstitial.tryShow()) {
                return;
            }
        }

        // A pending unlock notice takes the turn; the card is shown only when showShopDialog opens
        // nothing.
        if (!this.showShopDialog()) {
            showCard(card);
        }
    }


    /**
     * Follows the same order as onNewGame (interstitial, then unlock notice, then deal) for a
     * round the caller has already prepared.
     */
    public void onCardReady(Round card) {
        if (isActivityGone()) {
            return;
        }


        if (adInterstitial != null) {
            if (adInterstitial.tryShow()) {
                return;
            }
        }

        if (!this.showShopDialog()) {
            showCard(card);
        }
    }


    @Override
    public void onReplay() {
        if (isActivityGone()) {
            return;
        }

        if (adInterstitial != null) {
            // Unlike the other game entries, the result of tryShow is ignored here, so
            // showCardAt(3) runs even when the ad shows.
            adInterstitial.tryShow();
        }

        showCardAt(3);
    }


    @Override
    public void onChallenge() {
        if (isActivityGone()) {
            return;
        }

        ChallengeActivity.launch(launcher);
        SolitaireAnalytics.logGameChallenge();
    }


    public void showSettingsDialog() {
        if (isActivityGone()) {
            return;
        }

        new SettingsDialog(launcher, this).show();
    }


    @Override
    public void onWinningGame() {
        if (isActivityGone()) {
            return;
        }

        // Loads with argument 2, where onNewGame uses 5, and then follows the same interstitial,
        // notice and deal order.
        Round card = loadCard(2);

        if (adInterstitial != null) {
            if (adInterstitial.tryShow()) {
                return;
            }
        }

        if (!this.showShopDialog()) {
            showCard(card);
        }
    }


    public void onTapGame() {
        this.showMenuDialog("click");

        SolitaireAnalytics.logGame();
    }

    public void showMenuDialog(String scene) {
        if (isActivityGone()) {
            return;
        }

        if (scene == "win") {
            // The "win" scene first tells the navigator the game was won, before the menu opens.
            getNavigator().onGameWon();
        }

        // The banner is hidden while the menu is open; BannerDismissListener reschedules it on
        // dismiss.
        if (adBanner != null) {
            adBanner.hide();
        }
        // The dialog is built once and reused, and only the first build attaches the dismiss
        // listener. Every call rebinds the scene, the menu ad (null for paid users) and the
        // current round.
        if (menuDialog == null) {
            menuDialog = new MenuDialog(launcher, this);
            menuDialog.bindMenu(scene, adMenu, getGameModel().getCurrentGame(), 0, adContainer);
            menuDialog.setOnDismissListener(new BannerDismissListener(this));
        } else {
            menuDialog.bindMenu(scene, adMenu, getGameModel().getCurrentGame(), 0, adContainer);
        }

        menuDialog.show();
    }


    public void openShop() {
        launcher.startActivity(new Intent(launcher, ShopActivity.class));
    }

    /**
     * Entering the game: a pending unlock notice, else the current or the first round is dealt;
     * on the first run the help comes on top (the help marks it had).
     */
    private void onShowDialog() {
        if (!this.showShopDialog()) {
            showInitialCardOrNext();
        }
        // The help dialog is shown whenever the wand manager has no record of help, even on top of
        // an unlock notice or a dealt round.
        if (!gameManager.getWandManager().isHadHelp()) {
            HelpDialog.showDialog(launcher, false);
        }
    }

    public void showThemeShop() {
        if (isActivityGone()) {
            return;
        }

        if (adBanner != null) {
            adBanner.hide();
        }
        // A new theme shop is built on each call; PopupDismissListener brings the banner back when
        // it closes.
        ThemeShopDialog themeShopDialog = new ThemeShopDialog(launcher, adContainer);
        themeShopDialog.show();
        themeShopDialog.setOnDismissListener(new PopupDismissListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Math.abs(launcher.hashCode())) {
        }
    }


    public void showHint() {
        if (isActivityGone()) {
            return;
        }

        // No-op without a current round that allows hints; analytics is logged only for a real hint.
        if (null == gameManager || gameManager.getCurrentGame() == null || !gameManager.getCurrentGame().canHint()) {
            return;
        }

        navigator.hint();
        SolitaireAnalytics.logHint();
    }


    public void undo() {
        if (isActivityGone()) {
            return;
        }

        // Undo is a no-op without a current round that allows it, and analytics are logged only
        // when an undo actually runs.
        if (null == gameManager || gameManager.getCurrentGame() == null || !gameManager.getCurrentGame().canUndo()) {
            return;
        }

        navigator.undo();
        SolitaireAnalytics.logBack();
    }


    public void checkWin() {
        // A challenge sign-in success dialog takes precedence; the win menu opens only when
        // ChallengeManager shows nothing.
        if (ChallengeManager.getInstance().showSignSuccessDialog(DataManager.getInstance().getCurrentGame())) {

        } else {
            showMenuDialog("win");
        }
    }

    public void onWin() {
        this.showMenuDialog("win");
    }


    public void onMagicClick() {
        if (isActivityGone()) {
            return;
        } else if (gameManager.getWandManager().isEmpty()) {
            new MagicStoreDialog(launcher, this, adMagic, "magic_click").show();
        } else {
            checkMagicTap();
        }
        SolitaireAnalytics.logMagicClick();
    }


    public void autoCollect() {
        if (isActivityGone()) {
            return;
        }

        navigator.autoCollect();
    }

    void showDetectedDialog(boolean auto) {
        // Only one dead-end dialog is shown at a time; a second call while it is visible does
        // nothing.
        if (isActivityGone() || deadEndDialog != null && deadEndDialog.isShowing()) {
            return;
        }


        // The scene combines the trigger with the wand state. Example: an automatic detection with
        // no wands gives "auto_unown", and a passive one with wands gives "passive_own".
        String scene = auto ? "auto" : "passive";
        if (auto) {
            scene += gameManager.getWandManager().isEmpty() ? "_unown" : "_own";
        } else {
            scene += gameManager.getWandManager().isEmpty() ? "_unown" : "_own";
        }
        // Automatic detection uses a 1000 ms delay, and the magic-button binding below is posted
        // with the same delay.
        int delay = auto ? 1000 : 0;
        deadEndDialog = new NormalDialog(launcher, R.layout.layout_dialog_detected, -1, -1, delay);
        deadEndDialog.setDescription(R.string.margin_dialog_hint);
        ViewGroup container = (ViewGroup) deadEndDialog.getDecorView();


        // Inside a challenge the yes button reads as exit-challenge. Both buttons carry the scene
        // for analytics.
        boolean inChallenge = gameManager.getCurrentGame().isChallenge();
        deadEndDialog.setYesButton(inChallenge ? R.string.label_menu_exit_challenge : R.string.dialog_left_btn_text,
                new NewGameClickListener(this, scene));
        deadEndDialog.setCancelButton(R.string.dialog_right_btn_text, new ReplayClickListener(this, scene));

        mainHandler.postDelayed(new MagicButtonBinder(this, container, scene), delay);

        if (auto) {
            container.findViewById(R.id.linerar_tips).setVisibility(View.VISIBLE);
            CheckBox showTips = (CheckBox) container.findViewById(R.id.cb_tips);
            // The checkbox is inverted: it is checked when dead-end hints are disabled. It appears
            // only for automatic detection.
            showTips.setChecked(!getGameModel().getSettings().isDeadEndHintEnabled());
            showTips.setOnClickListener(new DeadEndHintListener(this));
        }

        SolitaireAnalytics.logMagicShow(scene);
        deadEndDialog.show();
    }


    @Override
    public void release() {
        // Unregisters from every singleton, clears both handlers and sets launcher to null last.
        // isActivityGone is then true, so pending UI work and later callbacks stop.
        super.release();
        ChallengeManager.getInstance().releaseGameProxy();
        PaidState.getInstance().removeListener(this);
        AppSettings.getInstance().removeListener(this);

        if (privacyButton != null) {
            privacyButton.setOnClickListener(null);
            privacyButton = null;
        }
        if (wandController != null) {
            wandController.release();
        }
        if (toolbar != null) {
            toolbar.release();
        }

        if (gameManager != null) {
            gameManager.clearListeners();
        }

        if (mainHandler != null) {
            // Passing null removes every pending task, including a delayed banner or interstitial
            // start.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (gameService != null) {
            gameService.destroy();
        }
        MainApp.getInstance().setListener((MainApp.Listener) null);
        completeDialog = null;
        launcher = null;
    }


    /**
     * Scans wallpaper, then card-back, then card-face notices, and opens a dialog for the first
     * item that is unlocked, not yet shown and of the list's type. The item is marked shown before
     * display, so each notice appears once. Returns true when a dialog opened, and at most one
     * opens per call.
     */
    private boolean showShopDialog() {
        final NormalDialog dialog;
        ThemeDataManager dataManager = DataManager.getInstance().getThemeManager();

        for (final ShopItem item : dataManager.getWallpaperNotices()) {
            if (item.isShown()) {
                continue;
            }
            if (item.isUnlocked()) {
                if (item.getType() == 1) {
                    dataManager.markWallpaperNoticeShown(item);
                    dialog = new NormalDialog(launcher, R.layout.layout_dialog_cardback_apply);
                    dialog.setYesButton(R.string.shop_ok, new WallpaperApplyClickListener(this, dataManager, item, dialog));
                    // Each kind of notice gets its own dismiss listener.
                    dialog.setOnDismissListener(new OnDismissRefreshListener(this));

                    ((ImageView) dialog.getDecorView().findViewById(R.id.dialog_img)).setImageResource(item.getImageRes());
                    dialog.show();
                    return true;
                }
            }
        }

        for (final ShopItem item : dataManager.getCardBackNotices()) {
            if (item.isShown()) {
                continue;
            }
            if (item.isUnlocked()) {
                if (item.getType() == 2) {
                    dataManager.markCardBackNoticeShown(item);
                    dialog = new NormalDialog(launcher, R.layout.layout_dialog_cardback_apply);
                    dialog.setDescription(R.string.shop_unlock_cardback);
                    dialog.setYesButton(R.string.shop_ok, new CardBackApplyClickListener(this, dataManager, item, dialog));
                    dialog.setOnDismissListener(new OnDismissUpdateListener(this));

                    ((ImageView) dialog.getDecorView().findViewById(R.id.dialog_img)).setImageResource(item.getImageRes());
                    dialog.show();
                    return true;
                }
            }
        }

        for (final ShopItem item : dataManager.getCardFaceNotices()) {
            if (item.isShown()) {
                continue;
            }
            if (item.isUnlocked()) {
                if (item.getType() == 3) {
                    dataManager.markCardFaceNoticeShown(item);
                    dialog = new NormalDialog(launcher, R.layout.layout_dialog_cardback_apply);
                    dialog.setDescription(R.string.shop_unlock_cardface);
                    dialog.setYesButton(R.string.shop_ok, new CardFaceApplyClickListener(this, dataManager, item, dialog));
                    dialog.setOnDismissListener(new OnDismissSyncListener(this));

                    ((ImageView) dialog.getDecorView().findViewById(R.id.dialog_img)).setImageResource(item.getImageRes());
                    dialog.show();
                    return true;
                }
            }
        }

        // False lets the caller deal a round instead.
        return false;
    }


    @Override
    public void onDone() {
        // Shows a pending unlock notice, or else resumes or starts a round.
        if (!this.showShopDialog()) {
            showInitialCardOrNext();
        }
    }


    @Override
    public void onAdClosed() {
        // Entry is deferred until the splash ad closes; see message 3.
        enterGame();
    }

    final void showInitialCardOrNext() {
        // Resumes the current round when there is one; otherwise the initial round is dealt.
        Round lastCard = gameManager.getCurrentGame();
        if (lastCard != null) {
            showCard(lastCard);
        } else {
            showInitialCard();
        }
    }


    @Override
    public void onPaid() {
        if (adBanner != null) {
            adBanner.stop();
            adBanner = null;
        }

        if (adInterstitial != null) {
            adInterstitial.handleResult(true);
            adInterstitial = null;
        }

        if (adMenu != null) {
            adMenu.release(true);
            adMenu = null;
        }

        PaidState.getInstance().removeListener(this);
    }


    public void exitGame() {
        // launcher is null after release, but the navigator is still told to exit.
        if (launcher != null) {
            launcher.exit();
        }

        getNavigator().exit();
    }


    public boolean isActivityGone() {
        return launcher == null || launcher.isFinishing();
    }

    /**
     * The field initializers run at construction; startTime is the base of the 3 second minimum in
     * onGameLoaded.
     */
    Handler handler = new Handler(this);
    /**
     * Recorded at construction as the base of the three-second minimum in onGameLoaded.
     */
    private long startTime = System.currentTimeMillis();

    @Override
    public boolean handleMessage(Message msg) {

        // Message 1 comes after loading, 2 opens the entry dialogs, and 3 finishes startup. A null
        // message is reported as not handled.
        boolean intercepted = true;

        if (msg == null) {
            intercepted = false;

        } else if (msg.what == 1) {
            // While the theme prompt is open, message 3 is not sent from here.
            if (!showPrompt()) {
                handler.sendEmptyMessage(3);
            }

        } else if (msg.what == 2) {

            onShowDialog();
        } else if (msg.what == 3) {
            // If login is not ready yet, ready still becomes true, so onLoginReady attaches
            // AppSettings later.
            if (MainApp.getInstance().isLoginReady()) {
                AppSettings.getInstance().attach(launcher);
            }
            ready = true;

            // When the splash ad shows, only the login view is removed; enterGame waits for
            // onAdClosed.
            if (adSplash != null && adSplash.tryShow()) {
                removeLoginView();

            } else {
                removeLoginView();
                enterGame();

            }
        }

        return intercepted;
    }

    private void removeLoginView() {
        ViewGroup layout = launcher.findViewById(R.id.login);
        if (layout != null) {
            // The view is removed only while visible, and its background is cleared before it
            // leaves the root view.
            if (layout.getVisibility() == View.VISIBLE) {
                layout.setVisibility(View.GONE);
                layout.setBackgroundDrawable(null);
                rootView.removeView(layout);
            }
        }
    }

    private void enterGame() {
        if (isActivityGone()) {
            return;
        }

        // Menu and fly-box ads start only once settings are loaded.
        if (AppSettings.getInstance().isLoaded()) {
            this.showMenuAd();
            showFlyAd(launcher, rootView.findViewById(R.id.fly_img),
                    rootView.findViewById(R.id.function_magic),
                    (ImageView) rootView.findViewById(R.id.treasure_img));
        }

        getNavigator().onEnter();

        SolitaireAnalytics.logOpen();
        onShowDialog();
        // The upgrade check runs last, after the entry dialogs.
        UpgradeManager.getInstance().showUpgradeIfNeeded(launcher);
    }


    @Override
    protected void trackDeal(Round card) {
        // The draw mode is reported as 3 or 1, together with the round's counters and the timer
        // manager's win and play counts.
        SolitaireAnalytics.logGameData(card.time, card.score, card.moves,
                false, card.isDrawThree() ? 3 : 1, card.isVegas(),
                card.id, card.magicCount, card.undoCount, card.hintCount, gameManager.getGameTimerManager().getWinCount(), gameManager.getGameTimerManager().getPlayCount(), card.cardValues);
        if (debug) {
            DebugLog.log("LauncherProxy", card.getDebugInfo() + "," + gameManager.getGameTimerManager().getWinCount() + ", " + gameManager.getGameTimerManager().getPlayCount());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The game timer and the analytics timer pause and resume together with onPause.
        DataManager.getInstance().getGameTimerManager().resume();
        SolitaireAnalytics.beginTimer("game");
    }


    @Override
    public void onPause() {
        super.onPause();
        DataManager.getInstance().getGameTimerManager().pause();
        SolitaireAnalytics.endTimer("game");
    }


    @Override
    public void onWindowFocus(boolean hasFocus) {
        super.onWindowFocus(hasFocus);

        // The daily challenge reminder is updated only when the current round is not a challenge.
        boolean challenge = DataManager.getInstance().getCurrentGame().isChallenge();
        if (!challenge) {
            ChallengeManager.getInstance().updateReminderView(hasFocus, rootView.findViewById(R.id.daily_challenge_popup));
        }
    }


    @Override
    public void onComplete() {
        // A visible dead-end dialog is closed before the magic tap check.
        if (deadEndDialog != null && deadEndDialog.isShowing()) {
            deadEndDialog.dismiss();
        }
        this.checkMagicTap();
    }


    public void openStatistic() {
        Intent intent = new Intent(launcher, StatisticActivity.class);
        launcher.startActivity(intent);
        launcher.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
    }


    public void openLeaderboard() {
        SolitaireAnalytics.logLead();
        // The network is checked first. When signed in, the leaderboard activity opens; otherwise
        // sign-in is requested with the "lead" source.
        if (!com.snail.utilsdk.NetworkUtils.isConnected(launcher)) {
            Toast.makeText(launcher, R.string.network_failed, Toast.LENGTH_LONG).show();
            return;

        } else if (gameService.isSignedIn()) {
            Intent intent = new Intent(launcher, LeaderboardActivity.class);
            launcher.startActivity(intent);
            launcher.overridePendingTransition(R.anim.activity_right_in, 0);
        } else {
            gameService.signIn("lead", null);
        }
    }

    public void loadRank(boolean isThree, RankCallback callback) {
        // Has no null or sign-in checks of its own; requestRank does them before calling this.
        gameService.loadCurrentRank(isThree, callback);
    }


    private boolean showPrompt() {
        // Shows the theme choice at most once, marking it shown before display. Returns true only
        // when the dialog opened.
        if (!WindowUtils.isPromptDisabled(launcher.getApplicationContext())) {
            if (!DataManager.getInstance().getThemeManager().isPromptShown()) {
                DataManager.getInstance().getThemeManager().markPromptShown();
                ThemeChooseDialog themeChooseDialog = new ThemeChooseDialog(launcher,
                        getGameModel().getThemeManager());
                themeChooseDialog.setOnDismissListener(new DismissMessageListener(this));
                themeChooseDialog.show();
                return true;
            }
        }

        return false;
    }


    @Override
    public void onRefresh() {
        // 刷新广告
        showAds(adContainer, adCloseButton, true);
        showMenuAd();

        showFlyAd(launcher, rootView.findViewById(R.id.fly_img),
                rootView.findViewById(R.id.function_magic),
                (ImageView) rootView.findViewById(R.id.treasure_img));
    }


    @Override
    public void onLoginReady() {
        // Attaches only after message 3; before that, message 3 does the attach itself.
        if (ready) {
            AppSettings.getInstance().attach(launcher);
        }

    }
}
