/*
 * Final step of the stock fan-out: plays the move sound, builds the move result from the first
 * card's slot, and moves the whole list onto the clicked card's slot with the last flag true.
 */
package com.st.classiccard.view.input;

import com.st.classiccard.actor.Card;
import com.st.classiccard.solitaire2.model.MoveResult;

import java.util.ArrayList;

class StackMoveTask implements Runnable
{
	final ArrayList<Card> list;
	final Card card;
	final StockClickListener owner;
	StackMoveTask(StockClickListener owner,ArrayList<Card> list,Card card)
	{
		this.owner=owner;
		this.list=list;
		this.card=card;
	}

	@Override
	public void run() {
		owner.getEffects().playMove();
		
		MoveResult result = DragListener.createMoveResult(list,list.get(0).getSlot());
		owner.game.moveCards(list, card.getSlot(),result,true);
	}
}
