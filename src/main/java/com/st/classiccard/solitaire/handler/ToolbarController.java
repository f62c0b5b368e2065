/*
 * Runs the game toolbar: it wires the game, shop, hint, undo and setting groups to its own
 * onClick, wires the inner buttons straight to the game proxy, and pulses the game icon on
 * request. Five seconds after setup, UpgradeCheckRunnable looks up a menu upgrade and shows the
 * red dot on the setting item if one exists; a later tap on the setting item records and logs the
 * click before settings open. Clicks on the groups, and on the wand button through
 * MagicWandController, also feed checkSecretSequence, which toggles the hidden toolbar layout
 * after an eight-tap pattern.
 */
package com.st.classiccard.solitaire.handler;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.solitaire.FontUtils;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.solitaire.upgrade.UpgradeBean;

public class ToolbarController extends BaseHud implements View.OnClickListener {

    /**
     * Package-visible so that UpgradeCheckRunnable can show or hide it; it starts hidden.
     */
    View redDot;

    private int[] sequenceIds = {R.id.toolbar_hint, R.id.toolbar_undo, R.id.toolbar_undo,
            R.id.toolbar_hint, R.id.function_magic, R.id.function_magic, R.id.toolbar_hint,
            R.id.toolbar_undo};
    /**
     * Static, so progress in the pattern is shared by every ToolbarController instance.
     */
    private static int sequenceIndex = 0;

    /**
     * Set by UpgradeCheckRunnable; it stays null until that check runs, and also when no menu
     * upgrade exists.
     */
    UpgradeBean upgrade;
    private ImageView icon;
    private ImageView iconAnim;
    private AnimationSet animSet;
    private AlphaAnimation fadeIn;
    private ScaleAnimation scaleAnim;

    public ToolbarController(LauncherProxy game) {
        super(game);
        initToolbar();
    }

    private void initToolbar() {
        // initViews must come first, because setupAnimations reads its context from icon, which
        // initViews assigns.
        initViews();
        initButtons();
        setupAnimations();
    }

    private void initViews() {
        ViewGroup toolbarGame = (ViewGroup) findView(R.id.toolbar_game);
        ViewGroup toolbarShop = (ViewGroup) findView(R.id.toolbar_shop);
        ViewGroup toolbarHint = (ViewGroup) findView(R.id.toolbar_hint);
        ViewGroup toolbarUndo = (ViewGroup) findView(R.id.toolbar_undo);
        ViewGroup toolbarSetting = (ViewGroup) findView(R.id.toolbar_setting);

        redDot = findView(R.id.red_dot);

        ViewGroup[] buttons = new ViewGroup[]{toolbarGame, toolbarShop, toolbarHint, toolbarUndo,
                toolbarSetting};
        for (int i = 0; i < buttons.length; i++) {
            // The groups report to this controller, which applies the secret sequence check and
            // the throttle.
            buttons[i].setOnClickListener(this);
        }
        icon = (ImageView) toolbarGame.findViewById(R.id.icon_game);
        iconAnim = (ImageView) toolbarGame.findViewById(R.id.icon_game_anim);

        FontUtils.applyFontToTree((ViewGroup) findView(R.id.main_toolbar));

        // The dot stays hidden until the delayed check, posted on the setting view, finds an
        // upgrade.
        redDot.setVisibility(View.GONE);
        toolbarSetting.postDelayed(new UpgradeCheckRunnable(this), 5000);
    }

    private void initButtons() {
        Button btnTapGame = (Button) findView(R.id.btn_game);
        Button btnShop = (Button) findView(R.id.btn_shop);
        Button btnHint = (Button) findView(R.id.btn_hint);
        Button btnUndo = (Button) findView(R.id.btn_undo);
        Button btnMode1 = (Button) findView(R.id.btn_mode_1);
        Button btnMode3 = (Button) findView(R.id.btn_mode_3);

        Button[] buttons = new Button[]{btnTapGame, btnShop, btnHint, btnUndo, btnMode1, btnMode3};
        for (int i = 0; i < buttons.length; i++) {
            // These buttons use the game proxy itself as their listener, so they bypass this
            // controller's sequence check and throttle.
            buttons[i].setOnClickListener(game);
        }
    }

    public void setupAnimations() {
        animSet = new AnimationSet(icon.getContext(), null);
        // Both animations pulse about the icon's centre, scale 1.0 to 1.2 and alpha 0.5 to 1.0,
        // each over 600 ms and then reversed, so one full pulse takes 1200 ms and repeats until it
        // is stopped.
        fadeIn = new AlphaAnimation(0.5f, 1.0f);
        scaleAnim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(600);
        scaleAnim.setInterpolator(new LinearInterpolator());
        scaleAnim.setRepeatMode(Animation.REVERSE);
        scaleAnim.setRepeatCount(Animation.INFINITE);

        fadeIn.setDuration(600);
        fadeIn.setInterpolator(new LinearInterpolator());
        fadeIn.setRepeatMode(Animation.REVERSE);
        fadeIn.setRepeatCount(Animation.INFINITE);

        animSet.addAnimation(fadeIn);
        animSet.addAnimation(scaleAnim);
    }

    public void startAnimation() {
        // The animated copy replaces the still icon while it pulses.
        iconAnim.setVisibility(View.VISIBLE);
        icon.setVisibility(View.INVISIBLE);
        iconAnim.startAnimation(animSet);
    }

    public void stopAnimation() {
        // Clearing the view and cancelling both child animations ends the endless repeat before
        // the still icon returns.
        iconAnim.clearAnimation();
        fadeIn.cancel();
        scaleAnim.cancel();
        iconAnim.setVisibility(View.INVISIBLE);
        icon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View pV) {
        if (game == null) return;
        // The sequence check runs before the throttle, so every tap counts toward it even when the
        // action itself is dropped.
        checkSecretSequence(pV.getId());
        if (throttle.isThrottled()) {
            return;
        }
        if (pV.getId() == R.id.toolbar_game) {
            game.onTapGame();
        } else if (pV.getId() == R.id.toolbar_shop) {
            game.openShop();
        } else if (pV.getId() == R.id.toolbar_hint) {
            game.showHint();
        } else if (pV.getId() == R.id.toolbar_undo) {
            game.undo();
        } else if (pV.getId() == R.id.toolbar_setting) {
            // The upgrade click is recorded and logged only when the delayed check found an
            // upgrade; the dot is hidden and settings open either way.
            if (upgrade != null) {
                DataManager.getInstance().getUpHintData().recordMenuClick();
                SolitaireAnalytics.logCheckC(upgrade.getConfigureId(), "menu");
            }
            redDot.setVisibility(View.GONE);
            game.showSettingsDialog();
        }
    }

    // Toggles the hidden toolbar layout once the click sequence is completed
    void checkSecretSequence(int viewId) {
        // A matching id advances the index, and the last match toggles the hidden layout and
        // starts over. Any other id resets the index to 0 without counting as a first step, so
        // after hint, undo, hint, another hint tap is needed to begin the pattern again.
        if (viewId == sequenceIds[sequenceIndex]) {
            if (sequenceIndex == sequenceIds.length - 1) {
                ViewGroup pool = (ViewGroup) findView(R.id.layout_toolbar);
                if (pool.getVisibility() == View.VISIBLE) {
                    pool.setVisibility(View.GONE);
                } else {
                    pool.setVisibility(View.VISIBLE);
                }
                sequenceIndex = 0;
            } else {
                sequenceIndex++;
            }
        } else {
            sequenceIndex = 0;
        }
    }
}
