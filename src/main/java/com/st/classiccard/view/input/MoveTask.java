package com.st.classiccard.view.input;

import com.st.classiccard.actor.Card;
import com.st.classiccard.solitaire2.model.MoveResult;

import java.util.ArrayList;

/**
 * Deferred move of the cards into the move slot, recorded by result, with the last moveCards flag
 * false, followed by the move sound.
 */
class MoveTask implements Runnable
{
	final DragListener owner;
	final MoveResult result;
	final Card.CardSlot move;
	final ArrayList<Card> cards;
	
	MoveTask(DragListener owner,ArrayList<Card> cards,Card.CardSlot move,MoveResult result)
	{
		this.owner=owner;
		this.cards=cards;
		this.move=move;
		this.result=result;
	}

	@Override
	public void run() {
		owner.game.moveCards(cards,move,result,false);
		owner.getEffects().playMove();
	}
}
