/*
 * Bottom-anchored game menu with five actions, an optional cached ad that replaces the header, and
 * an animated box icon tied to the daily challenge. bindMenu must run before the dialog is clicked
 * or dismissed, because it creates the statsRecorder that onClick writes to and dismiss sends.
 * bindMenu also picks which items are visible for the current round. Each action calls the
 * MenuListener, records which button was used and closes the dialog. Closing also removes the ad,
 * asks the MenuAdController to load again and stops the box animation.
 */
package com.st.classiccard.solitaire.dialog;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.funcard.klondike.solitaire.R;
import com.snail.statics.core.StatsRecorder;
import com.st.ad.adSdk.model.AdContent;
import com.st.ad.adSdk.view.CombinationAdLayout;
import com.st.classiccard.game.model.Round;
import com.st.classiccard.solitaire.FontUtils;
import com.st.classiccard.solitaire.base.analytics.SolitaireAnalytics;
import com.st.classiccard.solitaire.challenge.ChallengeManager;
import com.st.classiccard.solitaire.ad.menu.MenuAdController;

public class MenuDialog extends BaseDialog implements View.OnClickListener{

	/**
	 * Indexed as 0 new game, 1 winning game, 2 replay, 3 daily challenge and 4 exit challenge;
	 * bindMenu and show rely on these positions.
	 */
	private View[] menuItems = new View[5];
	private MenuListener listener;
	private ImageView boxView;
    private View rootView;
    private int marginBottom;
    private ViewGroup adContainer;
    private View menuHead;
    private StatsRecorder statsRecorder;
    private MenuAdController adController;
    /**
     * Taken from the box image once and then reused, so later shows restart the same drawable.
     */
    AnimationDrawable animation;
    
    public MenuDialog(Activity activity, MenuListener listener) {
		super(activity, R.style.Dialog_Fullscreen);
		this.listener = listener;
		Window window = getWindow();
        // Full width, content height, BOTTOM gravity and zero decor padding keep the menu flush
        // against the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(layoutParams);
		setContentView(R.layout.layout_dialog_menu);
		FontUtils.applyFontToTree((ViewGroup) getWindow().getDecorView());
		setCanceledOnTouchOutside(true);
		marginBottom = getContext().getResources().getDimensionPixelOffset(R.dimen.menu_dialog_margin_b);
		rootView = findViewById(R.id.root_view);
		adContainer = (ViewGroup) findViewById(R.id.menu_ad_container);
		adContainer.setVisibility(View.GONE);
		menuHead = findViewById(R.id.menu_head);
		menuItems[0] = findViewById(R.id.menu_new_game);
		menuItems[1] = findViewById(R.id.menu_winning_game);
		menuItems[2] = findViewById(R.id.menu_replay);
		menuItems[3] = findViewById(R.id.menu_challenge);
		menuItems[4] = findViewById(R.id.menu_exitchallenge);
		boxView = (ImageView) findViewById(R.id.box);
		for (View view : menuItems) 
			view.setOnClickListener(this);
		// Taps on the root view that miss every item view close the menu.
		rootView.setOnClickListener(this);
		setCanceledOnTouchOutside(true);
	}
	
	public void bindMenu(String from, MenuAdController adController, Round card, int lives, ViewGroup bannerView){
		this.statsRecorder = SolitaireAnalytics.logMenu();
		this.statsRecorder.put("from", from);
		this.adController = adController;
		// A challenge round not yet won shows only replay and exit challenge. A won challenge
		// hides replay and exit. A null or ordinary round shows everything except exit.
		boolean isInChallenge = card!=null && card.isChallenge() && !card.won;
		boolean isChallengeWin = card!=null && card.isChallenge() && card.won;
		updateAd();
		if (isInChallenge) {
			menuItems[0].setVisibility(View.GONE);
			menuItems[1].setVisibility(View.GONE);
			menuItems[3].setVisibility(View.GONE);
			menuItems[2].setVisibility(View.VISIBLE);
			menuItems[4].setVisibility(View.VISIBLE);
		} else {
			menuItems[0].setVisibility(View.VISIBLE);
			menuItems[1].setVisibility(View.VISIBLE);
			if (isChallengeWin) {
				menuItems[2].setVisibility(View.GONE);
			} else {
				menuItems[2].setVisibility(View.VISIBLE);
			}
			menuItems[3].setVisibility(View.VISIBLE);
			menuItems[4].setVisibility(View.GONE);
		}
		applyPadding(bannerView);
	}
	
	private void applyPadding(ViewGroup container){
		rootView.setPadding(0, 0, 0, marginBottom);
	}
	
	/**
	 * Shows the controller's cached ad when there is one and falls back to the header otherwise,
	 * including when the controller is null.
	 */
	private void updateAd(){
		boolean hasAd = adController!=null;
		if(hasAd){
			AdContent adContent = adController.getCachedAd();
			if(adContent!=null){
				showAd(adContent);
				return;
			}
		}
		hideAd();
	}
	
	private void hideAd(){
		menuHead.setVisibility(View.VISIBLE);
		adContainer.removeAllViews();
		adContainer.setVisibility(View.GONE);
	}
	
	private void showAd(AdContent adContent) {
		// The visibility check stops an ad that is already on screen from being inflated again.
		if(adContainer.getVisibility()!=View.VISIBLE){
			menuHead.setVisibility(View.GONE);
			adContainer.setVisibility(View.VISIBLE);
			adContainer.removeAllViews();
			CombinationAdLayout combinationAd = (CombinationAdLayout) LayoutInflater.from(getContext())
					.inflate(R.layout.menu_ad_layout, adContainer, false);
			combinationAd.bindAd(adContent,0, adContainer,2,2);
			// The close button is looked up through the dialog after bindAd; if the lookup returns
			// null, the ad has no close action.
			View closeView = findViewById(R.id.ad_close);
			if(closeView!=null){
				closeView.setOnClickListener(this);
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.root_view:
			dismiss();
			break;
		case R.id.menu_new_game:
			listener.onNewGame();
			statsRecorder.put("bt", "new");
			dismiss();
			break;
		case R.id.menu_winning_game:
			listener.onWinningGame();
			statsRecorder.put("bt", "win");
			dismiss();
			break;
		case R.id.menu_replay:
			listener.onReplay();
			statsRecorder.put("bt", "re");
			dismiss();
			break;
		case R.id.menu_challenge:
			listener.onChallenge();
			statsRecorder.put("bt", "day");
			dismiss();
			// The box click is logged only when the box icon was showing, matching the show event
			// logged in show.
			if (boxView.getVisibility() == View.VISIBLE) {
				SolitaireAnalytics.logRedC("menu");
			}
			break;
		case R.id.menu_exitchallenge:
			// Exiting a challenge reuses onNewGame but records exit as the button.
			listener.onNewGame();
			statsRecorder.put("bt", "exit");
			dismiss();
			break;
		case R.id.ad_close:
			hideAd();
			break;
		}
	}
	
	@Override
	public void show() {
		super.show();
		// The box shows if the second element of the challenge state is true or a box is pending.
		boolean boxAvailable = ChallengeManager.getInstance().getCurrentSignState().getSecond();
		// Either condition makes the box visible. The show event is logged only when the challenge
		// item is there to tap.
		if(boxAvailable || ChallengeManager.getInstance().hasPlayingDay()){
			boxView.setVisibility(View.VISIBLE);
			if (animation == null) {
				animation = (AnimationDrawable) boxView.getDrawable();
			}
			if (!animation.isRunning()) {
				animation.start();
			}
			if (menuItems[3].getVisibility() == View.VISIBLE) {
				SolitaireAnalytics.logRedS("menu");
			}
		}else{
			boxView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// hideAd runs on every close, so the next bindMenu starts from the header and decides
		// again from the cached ad.
		hideAd();
		if(adController!=null){
			adController.loadAd();
		}
		if (animation != null && animation.isRunning()) {
			animation.stop();
		}
		statsRecorder.send();
	}

	
	public interface MenuListener{
		public void onNewGame();
		public void onWinningGame();
		public void onReplay();
		public void onChallenge();
	}
	
}
