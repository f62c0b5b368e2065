/*
 * Base controller for the game screen: it holds the activity, the data manager, the navigator, the
 * ad controllers and the UI helpers, and passes lifecycle calls to whichever of them are set. A
 * deal goes through collectPendingCard first, which saves the current card if it is unfinished and
 * resumable and hands it to trackDeal. DataManager.prepareGame then builds the next Round, and the
 * navigator shows it. Only gameManager, rootView and throttle are assigned here, and every ad and
 * service call is null-checked, so once releaseAds has nulled the ads the banner and lifecycle
 * hooks do nothing. toolbar has no null check and must be set before any card is shown.
 */
package com.st.classiccard.solitaire.handler;

import android.app.Activity;
import android.content.Intent;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.GameApp;
import com.st.classiccard.core.api.Navigator;
import com.st.classiccard.game.model.Round;
import com.st.classiccard.solitaire.AndroidLauncher;
import com.st.classiccard.solitaire.ad.bottom.BottomAdController;
import com.st.classiccard.solitaire.ad.enter.EnterAdController;
import com.st.classiccard.solitaire.ad.flybox.FlyboxAdController;
import com.st.classiccard.solitaire.ad.magic.MagicAdController;
import com.st.classiccard.solitaire.ad.menu.MenuAdController;
import com.st.classiccard.solitaire.ad.complete.CompleteAdController;
import com.st.classiccard.solitaire.ad.openad.OpenAdController;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.solitaire.dialog.MenuDialog;
import com.st.classiccard.solitaire.dialog.NormalDialog;
import com.st.classiccard.solitaire.gameservice.PlayGameManager;
import com.st.classiccard.solitaire.util.Throttle;
import com.st.classiccard.solitaire.view.RootView;

public abstract class GameScreenController {

    /**
     * The main game activity.
     */
    protected AndroidLauncher launcher;

    /**
     * Game data manager.
     */
    protected DataManager gameManager;
    protected RootView rootView;

    /**
     * Navigation controller for game screens.
     */
    protected GameApp navigator;

    /**
     * Throttle for click event throttling.
     */
    protected Throttle throttle;

    /**
     * Advertising module
     */
    protected OpenAdController adSplash;
    protected BottomAdController adBanner;
    protected EnterAdController adInterstitial;
    protected CompleteAdController adReward;
    protected MagicAdController adMagic;
    protected MenuAdController adMenu;
    protected FlyboxAdController adFlybox;

    /**
     * Additional UI helpers
     */
    protected ToolbarController toolbar;
    protected MagicWandController wandController;
    protected MenuDialog menuDialog;
    protected NormalDialog deadEndDialog;

    /**
     * Game service helper
     */
    protected PlayGameManager gameService;

    public GameScreenController(AndroidLauncher launcher) {
        this.launcher = launcher;
        // initHelpers runs after launcher is stored because it looks up the root view through the
        // launcher.
        initHelpers();
    }

    private void initHelpers() {
        gameManager = DataManager.getInstance();
        rootView = launcher.findViewById(R.id.root_view);
        throttle = new Throttle(300);
    }

    public Activity getActivity() {
        return launcher;
    }

    /**
     * Saves any pending card, then prepares a card and returns it.
     */
    public Round loadCard(int gameType) {
        // The current card is saved before prepareGame runs, since collectPendingCard reads
        // getCurrentGame; the new Round is returned to the caller rather than shown.
        collectPendingCard();
        return gameManager.prepareGame(gameType);
    }

    /**
     * Shows the game model on the navigation controller.
     */
    public void showCard(Round model) {
        // The flybox ad is hidden and marked as not shown before the card changes; without a
        // flybox controller this step is skipped.
        if (adFlybox != null) {
            adFlybox.hide();
            adFlybox.setShown(false);
        }
        getNavigator().show(model);
        // toolbar is not null-checked, so it must be set before a card is shown; stopping the
        // animation puts the still game icon back in place.
        toolbar.stopAnimation();
    }

    /**
     * Saves any pending card, then prepares a new card and shows it.
     */
    protected void showCardAt(int gameType) {
        collectPendingCard();
        Round card = gameManager.prepareGame(gameType);
        getNavigator().show(card);
        toolbar.stopAnimation();
    }

    protected void showInitialCard() {
        // Deals game type 5 through the same save-then-prepare path as showCardAt.
        showCardAt(5);
    }

    protected void restoreCard() {
        // Unlike showCardAt, no pending card is saved first: type 5 is prepared and shown
        // directly.
        Round card = gameManager.prepareGame(5);
        getNavigator().show(card);
        toolbar.stopAnimation();
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public void onStart() {
        // The call is forwarded only when a game service helper is present; the same holds for
        // onActivityResult.
        if (gameService != null) {
            gameService.onStart();
        }
    }

    public void hideBanner() {
        if (adBanner != null) {
            adBanner.hide();
        }
    }

    public void showBanner() {
        if (adBanner != null) {
            adBanner.start();
        }
    }

    public CompleteAdController getAdReward() {
        return adReward;
    }

    public MagicAdController getAdMagic() {
        return adMagic;
    }

    /**
     * Releases all ad controllers and their references.
     */
    public void releaseAds() {
        // Each controller is shut down with its own call and then nulled, so a second releaseAds,
        // or any banner or lifecycle call after it, does nothing for the ads.
        if (adBanner != null) {
            adBanner.stop();
            adBanner = null;
        }
        if (adInterstitial != null) {
            adInterstitial.handleResult(false);
            adInterstitial = null;
        }
        if (adReward != null) {
            adReward.unregister();
            adReward = null;
        }
        if (adMagic != null) {
            adMagic.destroy();
            adMagic = null;
        }
        if (adMenu != null) {
            adMenu.release(false);
            adMenu = null;
        }
        if (adFlybox != null) {
            adFlybox.destroy();
            adFlybox = null;
        }
        if (adSplash != null) {
            adSplash.release(false);
            adSplash = null;
        }
        // deadEndDialog is cleared here along with the ads.
        deadEndDialog = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        if (gameService != null) {
            gameService.onActivityResult(requestCode, resultCode, i);
        }
    }

    protected abstract void trackDeal(Round model);

    public void onResume() {
        if (adBanner != null) {
            adBanner.resume();
        }
    }

    public void onPause() {
        if (adBanner != null) {
            adBanner.pause();
        }
    }

    public void release() {
        // release only drops the ads and the dead-end dialog reference; the other helpers keep
        // their references.
        releaseAds();
    }

    public void onWindowFocus(boolean hasFocus) {}

    /**
     * Saves the current card as an unfinished game if it is still active.
     */
    private void collectPendingCard() {
        Round current = gameManager.getCurrentGame();
        if (current != null) {
            // Sign days are refreshed for any current card, won or not, before the save check.
            gameManager.refreshSignDays();
            // Only unfinished, resumable cards are saved. trackDeal gets the old card, not the
            // one about to be prepared.
            if (!current.won && current.resumable) {
                gameManager.saveUnfinishedGame();
                trackDeal(current);
            }
        }
    }
}
