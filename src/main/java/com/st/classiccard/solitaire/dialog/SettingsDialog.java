/*
 * Runs the full-screen settings menu. Its checkboxes write straight into the game settings, and
 * its rows open stores, help, feedback, privacy, statistics and an upgrade check. Changing card
 * mode or Vegas mode so that it no longer matches the game in play brings up a NormalDialog, whose
 * helper listeners either leave the game alone or close this dialog and start a new game through
 * gameController. Coin and magic counts are refreshed each time the window gets focus back, for
 * example after a purchase screen returns.
 */
package com.st.classiccard.solitaire.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.solitaire.FontUtils;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.solitaire.data.GameSettings;
import com.st.classiccard.solitaire.handler.LauncherProxy;
import com.st.classiccard.solitaire.help.HelpDialog;
import com.st.classiccard.solitaire.pay.PaidState;
import com.st.classiccard.solitaire.pay.PayActivity;
import com.st.classiccard.solitaire.upgrade.UpgradeBean;
import com.st.classiccard.solitaire.upgrade.UpgradeManager;
import com.st.classiccard.solitaire.util.WindowUtils;

public class SettingsDialog extends BaseDialog implements View.OnClickListener
{

    public SettingsDialog(Activity activity, LauncherProxy controller)
    {
        super(activity, R.style.Dialog_Fullscreen);
        this.activity = activity;
        gameController = controller;
        setContentView(R.layout.layout_dialog_settings);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);
        initViews();
        // Each time the dialog is built, one menu event is logged.
        SolitaireAnalytics.logRaw("solitaire_memu");
    }

    @SuppressLint({"WrongViewCast"})
    private void initViews()
    {
        GameSettings settings = gameController.getGameModel().getSettings();
        coinsText = (TextView) findViewById(R.id.coins_tv);
        magicText = (TextView) findViewById(R.id.magic_tv);
        upgradeTip = findViewById(R.id.upgrade_tip);
        View view = findViewById(R.id.setting_close);
        // Checkbox order: auto hint, dead-end hint, card mode, music, sound, Vegas. The indices
        // below depend on this order.
        CheckBox checkBoxes[] = new CheckBox[] {
            (CheckBox) findViewById(R.id.cb_autohint), (CheckBox) findViewById(R.id.cb_deadendhint), (CheckBox) findViewById(R.id.cb_cardmode), (CheckBox) findViewById(R.id.cb_music), (CheckBox) findViewById(R.id.cb_sound), (CheckBox) findViewById(R.id.cb_vegas)
        };
        checkBoxes[0].setChecked(settings.isAutoHintEnabled());
        checkBoxes[1].setChecked(settings.isDeadEndHintEnabled());
        checkBoxes[2].setChecked(settings.isThreeCardMode());
        checkBoxes[3].setChecked(settings.isMusicEnabled());
        checkBoxes[4].setChecked(settings.isSoundEnabled());
        checkBoxes[5].setChecked(settings.isVegasMode());
        ViewGroup rows[] = new ViewGroup[] {
            (ViewGroup) findViewById(R.id.setting_coins), (ViewGroup) findViewById(R.id.setting_magic), (ViewGroup) findViewById(R.id.setting_removead), (ViewGroup) findViewById(R.id.setting_statistics), (ViewGroup) findViewById(R.id.setting_checkupgrade), (ViewGroup) findViewById(R.id.setting_feedback), (ViewGroup) findViewById(R.id.setting_privacy), (ViewGroup) findViewById(R.id.setting_help)
        };
        // Index 2 of the rows array is the remove-ads row, so keep this index in step with the
        // array order.
        removeAdGroup = rows[2];
        FontUtils.applyFontToTree((ViewGroup) findViewById(R.id.root_view));
        view.setOnClickListener(this);
        for(int i = 0; i < checkBoxes.length; i++)
        {
            checkBoxes[i].setOnClickListener(this);
        }

        for(int j = 0; j < rows.length; j++)
        {
            rows[j].setOnClickListener(this);
        }

        // Showing the upgrade tip also records one show in the hint data.
        if(UpgradeManager.getInstance().shouldShowUp(getContext()))
        {
            upgradeTip.setVisibility(View.VISIBLE);
            DataManager.getInstance().getUpHintData().recordUpShow();
        } else
        {
            upgradeTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view)
    {
        if(view.getId() == R.id.setting_close)
        {
            dismiss();
        } else
        if(view.getId() == R.id.cb_autohint)
        {
            // A CheckBox has already changed its own state when the click arrives, so isChecked is
            // the new value.
            gameController.getGameModel().getSettings().put("key_setting_autohint", ((CheckBox)view).isChecked());
        } else
        if(view.getId() == R.id.cb_deadendhint)
        {
            boolean flag = ((CheckBox)view).isChecked();
            gameController.getGameModel().getSettings().put("key_setting_deadend_hint", flag);
            SolitaireAnalytics.logDeadEnd("setting", flag);
        } else
        if(view.getId() == R.id.cb_cardmode)
        {
            gameController.getGameModel().getSettings().put("key_setting_cardmode", ((CheckBox)view).isChecked());
            // The value is read back from settings and compared with the game in play. If they
            // match, for example after the box is toggled twice, no prompt appears.
            boolean threeCardMode = ((Boolean)gameController.getGameModel().getSettings().get("key_setting_cardmode")).booleanValue();
            if(gameController.getGameModel().getCurrentGame().isDrawThree() != threeCardMode)
            {
                NormalDialog cardModeDialog = new NormalDialog(getContext());
                cardModeDialog.setDescription(R.string.setting_threecard_hint);
                // The yes button keeps the current game and only closes the hint. The cancel
                // button closes both dialogs and starts a new game.
                cardModeDialog.setYesButton(R.string.setting_hint_left_btn, new CardModeCancelListener(this, cardModeDialog));
                cardModeDialog.setCancelButton(R.string.setting_hint_right_btn, new CardModeConfirmListener(this, cardModeDialog));
                cardModeDialog.show();
            }
        } else
        if(view.getId() == R.id.cb_music)
        {
            gameController.getGameModel().getSettings().put("key_setting_music", ((CheckBox)view).isChecked());
            SolitaireAnalytics.logSetMusic();
        } else
        if(view.getId() == R.id.cb_sound)
        {
            gameController.getGameModel().getSettings().put("key_setting_sound", ((CheckBox)view).isChecked());
            SolitaireAnalytics.logSetSound();
        } else
        if(view.getId() == R.id.cb_vegas)
        {
            gameController.getGameModel().getSettings().put("key_setting_vegas", ((CheckBox)view).isChecked());
            // This follows the card-mode case: a prompt appears only when the stored Vegas flag
            // differs from the game in play, and the listener roles are the same.
            if(gameController.getGameModel().getCurrentGame().isVegas() != ((Boolean)gameController.getGameModel().getSettings().get("key_setting_vegas")).booleanValue())
            {
                NormalDialog vegasDialog = new NormalDialog(getContext());
                vegasDialog.setDescription(R.string.setting_vegas_hint);
                vegasDialog.setYesButton(R.string.setting_hint_left_btn, new VegasCancelListener(this, vegasDialog));
                vegasDialog.setCancelButton(R.string.setting_hint_right_btn, new VegasConfirmListener(this, vegasDialog));
                vegasDialog.show();
            }
        } else
        if(view.getId() == R.id.setting_help)
        {
            // Help and privacy close this dialog before they open, while feedback closes it after
            // it opens.
            dismiss();
            HelpDialog.showHelp(gameController.getActivity());
        } else
        if(view.getId() == R.id.setting_feedback)
        {
            WindowUtils.openFeedback(gameController.getActivity());
            SolitaireAnalytics.logRaw("solitaire_contact");
            dismiss();
        } else
        if(view.getId() == R.id.setting_checkupgrade)
        {
            checkUpgrade();
        } else
        if(view.getId() == R.id.setting_privacy)
        {
            dismiss();
            gameController.openPrivacy();
        } else
        if(view.getId() == R.id.setting_coins)
        {
            // The store rows leave this dialog open, so onWindowFocusChanged refreshes the counts
            // when the user comes back.
            PayActivity.launch(activity, "memu");
        } else
        if(view.getId() == R.id.setting_magic)
        {
            (new MagicStoreDialog(activity, null, gameController.getAdMagic(), "memu")).show();
        } else
        if(view.getId() == R.id.setting_removead)
        {
            PayActivity.launchWithProduct(activity, "menuad", "coin299");
        } else
        if(view.getId() == R.id.setting_statistics)
        {
            gameController.openStatistic();
            SolitaireAnalytics.logRaw("solitaire_sta");
        }
    }

    private void checkUpgrade()
    {
        UpgradeBean upgradeBean = UpgradeManager.getInstance().getUpgradeBean(getContext());
        // A visible tip means the user came from the upgrade hint, which records a click and logs
        // the bean's configure id when there is one. Otherwise only a store check is logged.
        if(upgradeTip.getVisibility() == View.VISIBLE)
        {
            DataManager.getInstance().getUpHintData().recordUpClick();
            if(upgradeBean != null)
            {
                SolitaireAnalytics.logCheckC(upgradeBean.getConfigureId(), "check");
            }
        } else
        {
            SolitaireAnalytics.logCheckGp();
        }
        NormalDialog upgradeDialog = new NormalDialog(getContext());
        UpgradeCheckDismissListener dismissListener = new UpgradeCheckDismissListener(this, upgradeDialog);
        int textRes;
        android.view.View.OnClickListener yesListener;
        if(upgradeBean != null)
        {
            textRes = R.string.upgrade_click_check_text1;
        } else
        {
            textRes = R.string.upgrade_click_check_text2;
        }
        upgradeDialog.setDescription(textRes);
        if(upgradeBean != null)
        {
            textRes = R.string.upgrade_click_check_text3;
        } else
        {
            textRes = R.string.btn_ok;
        }
        if(upgradeBean != null)
        {
            yesListener = new UpgradeCheckDownloadListener(this, upgradeBean);
        } else
        {
            yesListener = dismissListener;
        }
        upgradeDialog.setYesButton(textRes, yesListener);
        // In the end, with an upgrade available, the yes button opens the download and the cancel
        // button only closes the hint. With no upgrade, only the OK button is shown, and it closes
        // the hint.
        if(upgradeBean != null)
        {
            upgradeDialog.setYesButton(R.string.upgrade_click_check_text3, new UpgradeCheckLaterListener(this, upgradeBean));
            upgradeDialog.setCancelButton(R.string.shop_later, dismissListener);
        } else
        {
            upgradeDialog.setYesButton(R.string.btn_ok, dismissListener);
            upgradeDialog.setCancelVisibility(View.GONE);
        }
        upgradeDialog.show();
        // After the tip is hidden, later checks from this dialog take the store-check logging
        // branch.
        upgradeTip.setVisibility(View.GONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // Runs every time focus comes back, so the coin and magic counts follow changes made in
        // other screens.
        if(hasFocus)
        {
            coinsText.setText("" + PaidState.getInstance().getCoins());
            magicText.setText("" + DataManager.getInstance().getWandCount());
            if(PaidState.getInstance().isPaid())
            {
                // Once the user has paid, the remove-ads row is hidden, and nothing here shows it
                // again.
                removeAdGroup.setVisibility(View.GONE);
            }
        }
    }

    private TextView coinsText;
    private TextView magicText;
    private Activity activity;
    /**
     * Package-private so the card-mode and Vegas confirm listeners can start a new game through
     * it.
     */
    LauncherProxy gameController;
    private ViewGroup removeAdGroup;
    private View upgradeTip;
}
