/*
 * Privacy settings screen with two consent switches, one for data sharing and one for permissions,
 * plus rows that open privacy policy links. Each switch's selected state mirrors AppSettings:
 * turning a switch on saves consent at once, while turning it off opens a warning dialog whose
 * confirm and cancel listeners decide whether consent is withdrawn. Each link row opens its page
 * through AppSettings and logs which link was tapped.
 */
package com.st.classiccard.solitaire.privacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.solitaire.FontUtils;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.data.AppSettings;
import com.st.classiccard.solitaire.dialog.NormalDialog;
import com.st.classiccard.solitaire.util.WindowUtils;

public class PrivacyActivity extends Activity implements View.OnClickListener {


    /**
     * Opens the screen from another activity with a slide animation; finish uses the same pair of
     * animations on the way out.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_privacy);
        // The font pass walks the decor view, so it must come after setContentView has inflated
        // the layout.
        FontUtils.applyFontToTree((ViewGroup) getWindow().getDecorView());
        WindowUtils.setImmersive(this, true);

        setupViews();
    }

    @Override
    public void finish() {
        super.finish();
        // Android applies overridePendingTransition to the transition just started, so it has to
        // follow super.finish.
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
    }

    private void setupViews() {
        findViewById(R.id.titlebar_close).setOnClickListener(this);
        // When the data policy is not required the whole data row is hidden, though its switch
        // still gets a listener and its initial state.
        if(!AppSettings.getInstance().isDataPolicyRequired()){
            findViewById(R.id.data_parent).setVisibility(View.GONE);
        }
        findViewById(R.id.data_img).setOnClickListener(this);
        // The selected state shows the stored consent, and the click handler reads it back to tell
        // which way the user is toggling.
        findViewById(R.id.data_img).setSelected(AppSettings.getInstance().isDataAgreed());

        findViewById(R.id.permission_img).setOnClickListener(this);
        findViewById(R.id.permission_img).setSelected(AppSettings.getInstance().isPermissionAgreed());
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.setting_privacy);

        findViewById(R.id.own_link_parent).setOnClickListener(this);
        findViewById(R.id.google_link_parent).setOnClickListener(this);
        findViewById(R.id.facebook_link_parent).setOnClickListener(this);
        findViewById(R.id.mopub_link_parent).setOnClickListener(this);
        findViewById(R.id.af_link_parent).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every view registered in setupViews routes here by id; any other id is ignored.
        switch (v.getId()) {
            case R.id.titlebar_close:
                finish();
                break;

            case R.id.data_img:
                // Logged before anything changes, so the value sent is the state at the moment of
                // the tap: true means the user is trying to turn sharing off.
                SolitaireAnalytics.logPrivacySwitch(v.isSelected());
                // Turning off goes through a confirmation dialog; the switch and the stored
                // setting change only if ConfirmDataListener runs, while DeclineDataListener
                // leaves both as they are.
                if(v.isSelected()){
                    NormalDialog normalDialog = new NormalDialog(this, R.layout.layout_dialog_gdpr_tip);
                    normalDialog.setDescription(R.string.data_tip);
                    normalDialog.setYesButton(R.string.sure, new ConfirmDataListener(this, v, normalDialog));
                    normalDialog.setCancelButton(R.string.cancel, new DeclineDataListener(this, normalDialog));
                    normalDialog.show();
                    SolitaireAnalytics.logRaw("privacy_tips_f");
                }else{
                    // Turning on needs no confirmation: consent is saved first, then the switch is
                    // shown as selected.
                    AppSettings.getInstance().setDataAgreed(true);
                    v.setSelected(true);
                }
                break;

            case R.id.permission_img:
                // Same flow as the data switch, using the permission text and listeners, but
                // logging no events.
                if(v.isSelected()){
                    NormalDialog normalDialog = new NormalDialog(this, R.layout.layout_dialog_gdpr_tip);
                    normalDialog.setDescription(R.string.pemissino_tip);
                    normalDialog.setYesButton(R.string.sure, new ConfirmPermissionListener(this, v, normalDialog));
                    normalDialog.setCancelButton(R.string.cancel, new DeclinePermissionListener(this, normalDialog));
                    normalDialog.show();
                }else{
                    AppSettings.getInstance().setPermissionAgreed(true);
                    v.setSelected(true);
                }
                break;

            // Each link row opens its page through AppSettings and then logs a short tag naming
            // the link.
            case R.id.own_link_parent:
                AppSettings.openOwnLink(this);
                SolitaireAnalytics.logPrivacy("own");
                break;

            case R.id.google_link_parent:
                AppSettings.openGoogleLink(this);
                SolitaireAnalytics.logPrivacy("google");
                break;

            case R.id.facebook_link_parent:
                AppSettings.openFacebookLink(this);
                SolitaireAnalytics.logPrivacy("facebook");
                break;

            case R.id.mopub_link_parent:
                AppSettings.openMopubLink(this);
                SolitaireAnalytics.logPrivacy("mopub");
                break;

            case R.id.af_link_parent:
                AppSettings.openAppsFlyerLink(this);
                SolitaireAnalytics.logPrivacy("appsflyer");
                break;
        }
    }
}
