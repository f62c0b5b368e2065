/*
 * Full-screen dialog that offers a reward for watching a video ad, laid out by network state: an
 * animated box and a watch button when connected, or an offline image and a settings button when
 * not. It registers as the ad controller's reward callback. A reward hides the content, and the
 * next time the window regains focus the dialog closes itself. Closing unregisters it from the
 * controller and tells the callback whether a reward was earned.
 */
package com.st.classiccard.solitaire.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.funcard.klondike.solitaire.R;
import com.integralads.avid.library.mopub.utils.NetworkUtils;
import com.snail.utilsdk.NetworkStateUtils;
import com.st.classiccard.solitaire.FontUtils;
import com.st.classiccard.solitaire.MainApp;
import com.st.classiccard.solitaire.ad.flybox.FlyboxAdController;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;

public class FlyBoxDialog extends BaseDialog implements View.OnClickListener, FlyboxAdController.RewardCallback {

    Activity activity;
    FlyboxAdController adManager;
    private ImageView iconView;
    private View watchButton;

    private TextView descText;
    private Button yesButton;
    private Button cancelButton;
    private FlyBoxCallback callback;
    /**
     * Set only by onReward and handed to the callback on dismiss.
     */
    private boolean rewarded;
    private AnimationDrawable flyAnimation;
    private TextView magicCountText;
    private int buttonMargin;
    private View rootView;

    public FlyBoxDialog(Activity ctx, FlyboxAdController adManager, FlyBoxCallback callback) {
        super(ctx, R.style.TransparentDialog);
        activity = ctx;
        this.adManager = adManager;
        this.callback = callback;
        // onReward is delivered here until dismiss clears the registration.
        adManager.setRewardCallback(this);
        setContentView(R.layout.layout_dialog_fly);
        rootView = findViewById(R.id.root_view);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        initViews();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Nulling the controller and the callback makes the unregister and the result report
        // happen once, even if dismiss runs again, for example from cancel and then the posted
        // runnable.
        if (adManager != null) {
            adManager.setRewardCallback(null);
            adManager = null;
        }

        if (callback != null) {
            callback.onFlyBoxResult(rewarded);
            callback = null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Regaining focus, as after the ad or the settings screen closes, rechecks the network and
        // may switch layouts; losing focus stops the box animation.
        if (hasFocus) {
            refreshContent(true);
        } else if (flyAnimation != null) {
            flyAnimation.stop();
        }

        if (hasFocus && rewarded) {
            // Posted rather than called, so the dialog closes after this focus callback finishes.
            magicCountText.post(new DismissRunnable(this));
        }
    }

    @Override
    public void onReward() {
        rewarded = true;
        // Only hides the content; the dialog closes on the next focus gain.
        rootView.setVisibility(View.GONE);
    }

    private void initViews() {
        buttonMargin = (int) getContext().getResources().getDimension(R.dimen.dialog_button_magin);
        magicCountText = (TextView) findViewById(R.id.num_magic);
        magicCountText.setText("");
        ((TextView) findViewById(R.id.watch_video_tv)).setText(R.string.btn_watchvideo_flybox);
        iconView = (ImageView) findViewById(R.id.icon_magic);
        watchButton = findViewById(R.id.watch_video);
        descText = (TextView) findViewById(R.id.dialog_desc);
        yesButton = (Button) findViewById(R.id.btn_yes);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        watchButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        FontUtils.applyFontToTree((ViewGroup) findViewById(R.id.root_view));
        // keepState false applies the full layout for the current network state.
        refreshContent(false);
    }

    /**
     * The visibility of magicCountText records which layout is showing: visible when online, gone
     * when offline. With keepState true and no change in network state, this only restarts the
     * animation or does nothing. Example: online at creation and offline on refocus, the text is
     * still visible, so the offline layout is applied.
     */
    private void refreshContent(boolean keepState) {
        if (NetworkStateUtils.isConnected(activity)) {
            if (keepState && magicCountText.getVisibility() == View.VISIBLE) {
                if (flyAnimation != null) {
                    flyAnimation.start();
                }
            } else {
                SolitaireAnalytics.logRaw("flybox_net");
                magicCountText.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.anim_flybox);
                flyAnimation = (AnimationDrawable) iconView.getDrawable();
                flyAnimation.start();
                descText.setText(R.string.flybox_dialog_text);
                watchButton.setVisibility(View.VISIBLE);
                // The online layout hides the yes button, puts the cancel button's margin on its
                // right and uses the smaller text size; the offline branch mirrors this.
                yesButton.setVisibility(View.GONE);
                cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_dialog_btn_small));
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
                lp.leftMargin = 0;
                lp.rightMargin = buttonMargin;
                cancelButton.setLayoutParams(lp);
            }
        } else {
            if (!keepState || magicCountText.getVisibility() != View.GONE) {
                SolitaireAnalytics.logRaw("flybox_nonet");
                magicCountText.setVisibility(View.GONE);
                iconView.setImageResource(R.drawable.img_box_no_network);
                descText.setText(R.string.flybox_dialog_netword);
                watchButton.setVisibility(View.GONE);
                yesButton.setVisibility(View.VISIBLE);
                cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_dialog_btn_big));
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
                lp.leftMargin = buttonMargin;
                lp.rightMargin = 0;
                cancelButton.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void onClick(View clickView) {
        switch (clickView.getId()) {
            case R.id.watch_video:
                // Shows the reward ad at once when the controller can; otherwise a loading dialog
                // retries the same call through VideoLoadListener.
                if (adManager != null && adManager.hideAndShowRewardAd()) {
                    SolitaireAnalytics.logRaw("flybox_ad_success");
                } else {
                    new LoadingDialog(activity, new VideoLoadListener(this)).show();
                }
                SolitaireAnalytics.logRaw("flybox_netyes");
                break;
            case R.id.btn_yes:
                // Opens system settings so the user can connect; the dialog stays open and
                // rechecks the network on return.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                activity.startActivity(intent);
                SolitaireAnalytics.logRaw("flybox_nonetconnect");
                break;
            case R.id.btn_cancel:
                MainApp.getInstance();
                // Cancel is logged under a different name with and without a network, then the
                // dialog closes.
                String actionValue = NetworkUtils.isNetworkAvailable(MainApp.getAppContext()) ? "flybox_netno" : "flybox_nonetno";
                SolitaireAnalytics.logRaw(actionValue);
                dismiss();
                break;
        }
    }

    public interface FlyBoxCallback {
        public void onFlyBoxResult(boolean success);
    }

}
