/*
 * Base for the board input helpers, giving each the game controller and its card table plus
 * shortcuts to the controller's services. Every getter reads through game on each call, except
 * board, which is captured once in the constructor. The notify methods turn game events into
 * sounds from the sound manager.
 */
package com.st.classiccard.view.input;

import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.st.classiccard.core.GameController;
import com.st.classiccard.core.SettingsManager;
import com.st.classiccard.core.SoundManager;
import com.st.classiccard.core.helper.FlashHelper;
import com.st.classiccard.core.ui.GameEventRelay;
import com.st.classiccard.solitaire2.CardTable;
import com.st.classiccard.solitaire2.DataStore;
import com.st.classiccard.solitaire2.pile.PileBase;

public abstract class BaseBoardListener extends InputListener
{
	protected CardTable board;
	protected GameController game;
	
	public BaseBoardListener(GameController game)
	{
		this.game=game;
		board=game.getCardTable();
	}
	protected DataStore getDataStore()
	{
		return game.getDataStore();
	}
	protected StateController getStateController()
	{
		return game.getStateController();
	}
	
	protected FlashHelper getFlashHelper()
	{
		return game.getFlashHelper();
	}
	
	protected Counter getCounter()
	{
		return game.getCounter();
	}

	/**
	 * The type number is passed straight to the table's pileOfType.
	 */
	protected PileBase getPile(int type)
	{
		return board.pileOfType(type);
	}

	protected CardTable getCardTable() {
		return game.getCardTable();
	}

	protected AutoSolver getAutoSolver() {
		return game.getAutoSolver();
	}

	protected GameEventRelay getEventRelay() {
		return game.getServices().getManagers().getEventRelay();
	}

	protected SoundManager getEffects() {
		return game.getServices().getManagers().getSoundManager();
	}

	protected SettingsManager getSettingsManager() {
		return game.getServices().getManagers().getSettingsManager();
	}

	/**
	 * A size of exactly 2 plays the collect sound and any other size plays the move sound; for
	 * example notifyMove(2) plays collect and notifyMove(1) plays move.
	 */
	protected void notifyMove(int size)
	{
		if(size==2)
		{
			getEffects().playCollect();
		}
		else getEffects().playMove();
	}

	protected void notifyStart() {
		getEffects().playCollectAll();
	}

	protected void notifyEnd() {
		getEffects().stopCollectAll();
	}
}
