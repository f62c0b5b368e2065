/*
 * Full-screen consent dialog that shows a policy text with five tappable links and two buttons,
 * and stores the player's choice in AppSettings. initViews formats one resource string with the
 * five link labels, and setLinkSpan gives each label an underline, a colour and a ClickableSpan
 * that opens the matching page. Agreeing sets the agreement and ads-consent flags to true and
 * saves them. Declining opens a NormalDialog warning and closes this dialog, and the warning's two
 * listeners make the final choice. Back presses are ignored, so the back key cannot close this
 * dialog.
 */
package com.st.classiccard.solitaire.dialog;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.solitaire.FontUtils;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.data.AppSettings;

public class GdprDialog extends BaseDialog implements View.OnClickListener{

	private TextView policyView;
    private ViewGroup rootView;
    private Activity activity;
    
    public GdprDialog(Activity activity) {
		super(activity, R.style.TransparentDialog);
		this.activity = activity;
		setContentView(R.layout.layout_dialog_gdpr);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		initViews();
	}

	@Override
	public void show() {
		// The display event is logged on every show call, before the window appears.
		SolitaireAnalytics.logRaw("gdpr_agree_f");
		super.show();
	}

    /**
     * Left empty so the back key neither cancels the dialog nor records a choice.
     */
    @Override
    public void onBackPressed() {

    }

    private void initViews(){
    	rootView = (ViewGroup) findViewById(R.id.root_view);
    	FontUtils.applyFontToTree(rootView);
    	policyView = (TextView) findViewById(R.id.policy_tv);
        String policyDate = getContext().getString(R.string.policy_date);
        String ownPolicy = getContext().getString(R.string.own_policy);
        String mopub = getContext().getString(R.string.mopub);
        String partners = getContext().getString(R.string.partners);
        String mopubPolicy = getContext().getString(R.string.mopub_policy);
        String otherPolicy = getContext().getString(R.string.other_policy);

        int linkColor = getContext().getResources().getColor(R.color.privacy_text_color);
        // policy_date serves as a format string that receives the five labels in this order, and
        // each label must appear in the result for its span to be placed.
        SpannableString ss = new SpannableString(String.format(policyDate, ownPolicy, mopub, partners, mopubPolicy, otherPolicy));
        setLinkSpan(ss, ownPolicy, linkColor, new OwnPolicySpan(this));
        setLinkSpan(ss, mopub, linkColor, new MopubSpan(this));
        setLinkSpan(ss, partners, linkColor, new PartnersSpan(this));
        setLinkSpan(ss, mopubPolicy, linkColor, new MopubPolicySpan(this));
        setLinkSpan(ss, otherPolicy, linkColor, new OtherPolicySpan(this));
        policyView.setText(ss);
        // LinkMovementMethod routes taps to the ClickableSpans; without it the links would be
        // styled but would not respond.
        policyView.setMovementMethod(LinkMovementMethod.getInstance());
        
        
        findViewById(R.id.btn_yes).setOnClickListener(this);
        findViewById(R.id.btn_no).setOnClickListener(this);
    }


    /**
     * Only the first occurrence of link gets the spans. If the label is absent, indexOf returns -1
     * and setSpan throws on the negative start.
     */
    private void setLinkSpan(SpannableString ss, String link, int color, Object span) {
        int index = ss.toString().indexOf(link);
        int end = index + link.length();
        ss.setSpan(new UnderlineSpan(), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(span, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(color), index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_yes:
			dismiss();
			AppSettings.getInstance().setGdprAgreed(true);
			AppSettings.getInstance().setAdsConsent(true);
			AppSettings.getInstance().save();
			SolitaireAnalytics.logRaw("gdpr_agree_yes");
			break;
		case R.id.btn_no:
			// Declining saves no flags here; the warning's buttons decide, and they run after this
			// dialog is dismissed.
			showWarning();
			dismiss();
			SolitaireAnalytics.logRaw("gdpr_agree_no");
			break;
		}
	}

	
	private void showWarning(){
		final NormalDialog warningDialog = new NormalDialog(activity, R.layout.layout_dialog_gdpr_waring);
		warningDialog.disableBackPress();
		warningDialog.setYesButton(0, new GdprWarningYesListener(this, warningDialog));
		warningDialog.setCancelButton(R.string.cancel, new GdprWarningNoListener(this, warningDialog));
		warningDialog.show();
		SolitaireAnalytics.logRaw("gdpr_tips_f");
	}
	
}
