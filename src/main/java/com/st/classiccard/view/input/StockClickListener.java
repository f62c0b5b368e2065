/*
 * Handles clicks on stock cards. A draggable card triggers fanOutCards, which slides the top cards
 * of pile type 4 onto the clicked card and ends with StackMoveTask; any other card moves its whole
 * pile to slot (4,0,0) at once. enabled is only a flag read through isEnabled; lockCards, called
 * from DropTask, clears it and unlockCards sets it and rearms firstMove.
 */
package com.st.classiccard.view.input;

import com.st.classiccard.actor.Card;
import com.st.classiccard.core.GameController;
import com.st.classiccard.solitaire2.model.MoveResult;
import com.st.classiccard.solitaire2.pile.PileBase;

import java.util.ArrayList;

public class StockClickListener extends BaseBoardListener{
	
	private boolean enabled;
	private boolean firstMove;
	
	public StockClickListener(GameController controller)
	{
		super(controller);
		enabled=true;
		firstMove=true;
	}
	
	
	public void onCardClick(Card card) 
	{
	    if(card.isDraggable())
	    {
	    	fanOutCards(card);     
	    	enabled=true;
	    	if(!getStateController().isWon())card.setEnabled(false);
	    }else
	    {
	    	moveColumn(card);
	    	
	    	// Only the first such move after construction or unlockCards disables the hand, and
	    	// not once the round is won.
	    	if(firstMove)
	    	{
	    		if(!getStateController().isWon())board.setHandEnabled(false);
	    		firstMove=false;
	    	}
	    	// When the stock is empty after the move, the event relay is refreshed.
	    	if(board.isStockEmpty())getEventRelay().refresh();
	    }
	}
	
	private void fanOutCards(Card card) 
	{
		PileBase pile=getPile(4);
		ArrayList<Card> list = pile.cardsFrom(0, 0);
		if (list == null || list.isEmpty()) 
		{
			return;
		}
		int size=list.size();
		// Only the last three cards are staggered: start = size-3, so 5 cards get delays 0,0,0,1,2
		// and 2 cards get start 0 and delays 0,1.
		int start = size - 3;
		start = start > 0 ? start : 0;
		Runnable move=new StackMoveTask(this,list,card);
		for (int i = 0; i < size; i++) 
		{
			int delay = i- start;
			delay = delay > 0 ? delay : 0;
			
			list.get(i).addAction(game.getDataStore().createMoveAction(list.get(i),card.getX(), card.getY(), delay, null));
			// The last card gets a second move action whose callback is StackMoveTask, which moves
			// the pile in the model.
			if (i == size - 1) {
				list.get(i).addAction(game.getDataStore().createMoveAction(list.get(i),card.getX(), card.getY(), delay, move));
			}
		}
	}
	
	public void lockCards()
	{
		enabled=false;
	}
	
	public void unlockCards() 
	{
		enabled=true;
		firstMove=true;
	}

	public boolean isEnabled() 
	{
		return enabled;
	}
	
	
	private void moveColumn(Card card)
	{
		ArrayList<Card> list=board.cardsInPile(card.getPileType(),card.getPileIndex());
		game.bringToFront(list);
		// The pile always goes to slot (4,0,0), starting from the clicked card's position.
		final Card.CardSlot slot = Card.slotOf(4,0,0);
		
		MoveResult result = DragListener.createMoveResult(list,card.getSlot());
		result.setPosition(card.getX(), card.getY());
		game.moveCards(list, slot,result,false);
	}
	
}
