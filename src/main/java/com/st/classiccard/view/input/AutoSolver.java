/*
 * Finishes a game automatically once the table says it can, then runs the win celebration.
 * offerAutoCollect shows the auto-collect control and arms checkWin. autoSolve works out every
 * move into the foundation up front, applying each to the game at once, then animates the cards in
 * a chain whose DropTask and MoveCardTask callbacks record each move; the last move's
 * FinishMoveTask starts playWinAnimation. The win popup runs CounterTask repeatCount times and
 * PopupCloseListener calls onWinFinished when the closing count matches.
 */
package com.st.classiccard.view.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.st.classiccard.actor.Card;
import com.st.classiccard.actor.ui.FireworksPopup;
import com.st.classiccard.core.GameController;
import com.st.classiccard.solitaire2.pile.FoundationPile;
import com.st.classiccard.solitaire2.pile.PileBase;

import java.util.ArrayList;

public class AutoSolver extends BaseBoardListener
{
	private boolean autoPlaying=false;
	
	
	/**
	 * Number of 0.5 s firework ticks in the win popup; PopupCloseListener compares the count at
	 * close against it.
	 */
	static int repeatCount=10;
	
	FireworksPopup winPopup=null;
	private ArrayList<Card> moves;
	private boolean solving;
	/**
	 * One flag per foundation row so that a complete row adds to the completed count only once
	 * across the passes of the while loop.
	 */
	private boolean[] foundationDone;
	
	public AutoSolver(GameController game)
	{
		super(game);
		moves=new ArrayList<Card>();
		solving=false;
		foundationDone=new boolean[4];
	}
	
	public void offerAutoCollect()
	{
		// Offered only when the table reports it can finish; showAutoCollect also sets autoPlaying,
		// which checkWin requires.
		if(board.canAutoFinish()) showAutoCollect();
		
	}
	
	/**
	 * Returns at once while an auto-solve animation runs or when auto-collect was never offered;
	 * otherwise it ends the game and plays the win only when every foundation row reports
	 * complete.
	 */
	public void checkWin()
	{
		if(solving||!autoPlaying) return;
		FoundationPile foundation=(FoundationPile) getPile(2);
		boolean completed=true;
		for(int i=0;i<foundation.getPileCount();i++)
		{
			if(!foundation.isComplete(i))
				completed=false;
		}
		if(completed)
		{
			game.endGame();
			hideAutoCollect();
			playWinAnimation();
		}
	}
	
	public void autoSolve() 
	{
		
		hideAutoCollect();
		game.endGame();
		Card card;
		int pileIndex;
		
		FoundationPile foundation=(FoundationPile) getPile(2);
		PileBase activePile = getPile(3);
		PileBase[] allPiles={
				activePile,
				getPile(1),
				getPile(4)
		};
		// Reset on each call so a repeated autoSolve starts with no moves and no rows counted.
		moves.clear();
		for(int i=0;i<foundationDone.length;i++)
			foundationDone[i]=false;
		
		// keep collecting movable cards until every foundation row is complete
		int completed = 0;
		// Each pass tries every incomplete row against all face-up cards; tryMove updates the game
		// at once, so later checks in the same pass already see earlier moves.
		while(completed<foundation.getPileCount())
		{
			for(int i=0;i<foundation.getPileCount();i++)         //foundation
			{
				if(foundation.isComplete(i))
				{
					if(!foundationDone[i])
					{
						completed++;
						foundationDone[i]=true;
					}
					continue;
				}
				// Only index 0, the pile from getPile(3), is read by position through getCardAt
				// over its getPileCount.
				for(int k=0;k<1;k++)  //activePile
				{
					for(int j=0;j<allPiles[k].getPileCount();j++)
					{
						card=allPiles[k].getCardAt(j);
						if(card!=null&&card.isFaceUp()&&tryMove(foundation, card, i)) moves.add(card);
					}
				}
			
				// The remaining piles are read through their first sub-pile only, getCards(0) and
				// getCard(0, j).
				for(int k=1;k<allPiles.length;k++)  //other piles
				{
					for(int j=0;j<allPiles[k].getCards(0).size();j++)
					{
						card=allPiles[k].getCard(0, j);
						if(card!=null&&card.isFaceUp()&&tryMove(foundation, card, i)) moves.add(card);
					}
				}
			}
		}
		int size=moves.size();
		// Solving is marked only for two or more moves; a single move leaves checkWin active.
		if(size>1)markSolving();
		notifyStart();
		// Move i passes i as the chain index; the last move gets FinishMoveTask and the rest
		// MoveCardTask, so with 3 moves indices 0 and 1 use MoveCardTask and index 2 uses
		// FinishMoveTask. The target comes from the pile index the card holds after tryMove.
		for(int i=0;i<size;i++)
		{
			Card mv=moves.get(i);
			pileIndex=mv.getPileIndex();
			float tox=foundation.getPileX(pileIndex);
			float toy=foundation.getPileY(pileIndex);
			Runnable drop=new DropTask(this,mv);
			Runnable move;
			if(i==size-1) move=new FinishMoveTask(this, mv, tox,toy);
			else move=new MoveCardTask(this,mv,tox,toy);
			mv.addAction(getDataStore().createChainedMoveAction(mv, tox, toy, i, drop,move));
		}
		
	}
	
	
	/**
	 * On acceptance the card is selected and added to the foundation row in the game before the
	 * move is animated.
	 */
	private boolean tryMove(FoundationPile foundation, Card card, int foundationRow)
	{
		if(!foundation.canAccept(card,foundationRow))
			return false;
		card.select();
		game.addCard(card,foundation.getPileType(),foundationRow);
		return true;
	}
	
	
	public void cancelAutoSolve() 
	{
		board.clearAllFaceUp();
		hideAutoCollect();
	}

	public boolean isSolving() 
	{
		return solving;
	}

	/**
	 * The popup is built once, sized to the screen, and reused on later wins; the collect-all
	 * sound stops and music pauses before the fireworks start.
	 */
	public void playWinAnimation() 
	{
		game.endGame();
		game.onWin();
		if(winPopup==null)
		{
			winPopup=new FireworksPopup();
			winPopup.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			winPopup.setVisible(false);
			game.addToStage(winPopup);
		}
		notifyEnd();
		getEffects().pauseMusic();
		DelayAction delayAction = Actions.delay(0.5f,Actions.run(new CounterTask(this)));
		RepeatAction act = Actions.repeat(repeatCount,delayAction);
		winPopup.setListener(new PopupCloseListener(this));
		game.bringToFront(winPopup);
		winPopup.setVisible(true);
		winPopup.addAction(act);
	}

	/**
	 * Called by PopupCloseListener once all firework ticks have run; clearing solving lets
	 * checkWin work again.
	 */
	final void onWinFinished() {
		solving=false;
		winPopup.setVisible(false);
		// The event relay may be absent; the final moves, time and score go to it only when
		// present.
		if(getEventRelay()!=null)getEventRelay().setState(game.getCounter().getMoves(), game.getCounter().getElapsedTime(), game.getCounter().getScore());
	}
	

	private void markSolving()
	{
		solving=true;
	}

	private void showAutoCollect()
	{
		setAutoCollectVisible(true);
		autoPlaying=true;
	}
	
	private void hideAutoCollect()
	{
		setAutoCollectVisible(false);
		autoPlaying=false;
	}

	private void setAutoCollectVisible(boolean visible)
	{
		getEventRelay().setAutoCollectVisible(visible);
	}
}
