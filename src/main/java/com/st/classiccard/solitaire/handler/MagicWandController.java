/*
 * Drives the magic wand HUD: it finds the wand, auto-collect and leaderboard views, sends their
 * clicks to the game proxy, and shows the wand count as up to three digit images. The counts come
 * from the game model's wand manager at construction and again whenever the "key_magic_wand"
 * setting changes. refreshCounts caches the last pair of counts and redraws only when one of them
 * differs. Each click first feeds the toolbar's hidden sequence and only then passes the throttle,
 * so throttled taps still count toward that sequence.
 */
package com.st.classiccard.solitaire.handler;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.core.listener.SettingsListener;
import com.st.classiccard.solitaire.FontUtils;
import com.st.classiccard.solitaire.view.MagicWandLayout;
import com.st.classiccard.solitaire.view.NumImageView;

public class MagicWandController extends BaseHud implements View.OnClickListener, SettingsListener {

    private ImageButton magicButton;
    private Button autoCollectButton;
    private ImageView multiIcon;
    private ImageView leaderboardIcon;
    private ViewGroup autoCollectLayout;
    private MagicWandLayout wandLayout;
    /**
     * One image per digit, most significant first; three slots fit the 999 cap in showNumber.
     */
    private NumImageView[] magicNums = new NumImageView[3];
    /**
     * Both caches start at -1, so the first refreshCounts call redraws unless it receives -1 for
     * both counts.
     */
    private int magicCount = -1;
    private int extraCount = -1;

    public MagicWandController(LauncherProxy game) {
        super(game);
        initViews();
    }

    private void initViews() {
        wandLayout = (MagicWandLayout) findView(R.id.layout_function_magic);
        multiIcon = (ImageView) wandLayout.findViewById(R.id.icon_multi);
        magicNums[0] = (NumImageView) wandLayout.findViewById(R.id.magic_num);
        magicNums[1] = (NumImageView) wandLayout.findViewById(R.id.magic_num_1);
        magicNums[2] = (NumImageView) wandLayout.findViewById(R.id.magic_num_2);
        leaderboardIcon = (ImageView) findView(R.id.iv_leaderboard);
        autoCollectButton = (Button) findView(R.id.btn_autocollect);
        autoCollectLayout = (ViewGroup) findView(R.id.layout_autocollect);
        magicButton = (ImageButton) findView(R.id.function_magic);

        // Clicks come here, and onClick picks the action by view id; the counts are drawn last,
        // once every view they touch has been found.
        autoCollectButton.setOnClickListener(this);
        magicButton.setOnClickListener(this);
        leaderboardIcon.setOnClickListener(this);
        FontUtils.applyFont(game.getActivity().getAssets(), autoCollectButton);
        updateCounts(game.getGameModel().getWandManager().getWandCount(),
                game.getGameModel().getWandManager().getRewardCount());
    }

    public void setAutoCollectVisible(boolean visible) {
        if (visible) {
            autoCollectLayout.setVisibility(View.VISIBLE);
        } else {
            autoCollectLayout.setVisibility(View.GONE);
        }
    }

    public void updateCounts(int magicCount, int extraCount) {
        refreshCounts(magicCount, extraCount);
    }

    private void refreshCounts(int magicCount, int extraCount) {
        // All view work is skipped when neither count changed.
        if (this.magicCount != magicCount || this.extraCount != extraCount) {
            this.magicCount = magicCount;
            this.extraCount = extraCount;
            // With no wands the digits and the multiplier icon are hidden, yet the button stays
            // enabled while extraCount is positive: counts (0, 2) give hidden digits and an
            // enabled button.
            if (magicCount == 0) {
                hideNumbers();
                multiIcon.setVisibility(View.GONE);
            } else {
                showNumber(magicCount);
                multiIcon.setVisibility(View.VISIBLE);
            }
            magicButton.setEnabled((this.extraCount + this.magicCount) > 0);
        }
    }

    private void showNumber(int value) {
        // Larger counts are shown as 999, since only three digit views exist.
        if (value > 999) {
            value = 999;
        }
        String str = String.valueOf(value);
        int i = 0;
        for (; i < str.length(); i++) {
            // The char widens to its character code, and subtracting 0x30, the code of '0', gives
            // the digit: 125 gives codes 49, 50 and 53 and digits 1, 2 and 5 in slots 0 to 2.
            int num = Integer.valueOf(str.charAt(i));
            magicNums[i].setVisibility(View.VISIBLE);
            magicNums[i].setNumber(num - 0x30);
        }
        // Slots past the last digit are hidden, so a count of 7 shows slot 0 only.
        for (; i < magicNums.length; i++) {
            magicNums[i].setVisibility(View.GONE);
        }
    }

    private void hideNumbers() {
        for (int i = 0; i < magicNums.length; i++) {
            magicNums[i].setVisibility(View.GONE);
        }
    }

    public ImageButton getMagicButton() { return magicButton; }

    @Override
    public void onClick(View pV) {
        // game is nulled by release, after which clicks are ignored.
        if (game == null) return;
        // The wand button is one step of the toolbar's hidden sequence.
        game.toolbar.checkSecretSequence(pV.getId());
        if (throttle.isThrottled()) {
            return;
        }
        if (pV.getId() == R.id.btn_autocollect) {
            game.autoCollect();
        } else if (pV.getId() == R.id.function_magic) {
            game.onMagicClick();
        } else if (pV.getId() == R.id.iv_leaderboard) {
            game.openLeaderboard();
        }
    }

    @Override
    public void onSettingChanged(String key, Object value) {
        // Only the wand setting triggers a recount; other keys, and any key after release, are
        // ignored.
        if (game == null || !key.equals("key_magic_wand")) {
            return;
        }
        updateCounts(game.getGameModel().getWandManager().getWandCount(),
                game.getGameModel().getWandManager().getRewardCount());
    }
}
