package com.st.classiccard.view.input;

import com.st.classiccard.actor.Card;

/**
 * Records the card's move with the fixed value 2 and commits it, then animates the board toward
 * the target slot over 100.
 */
class MoveCardTask implements Runnable 
{
	final float xPos;
	final float yPos;
	final Card card;
	final AutoSolver owner;
	
	MoveCardTask(AutoSolver owner,Card card, float tox,float toy)
	{
		this.owner=owner;
		this.card=card;
		this.xPos=tox;
		this.yPos=toy;
	}

	@Override
	public void run() 
	{
		owner.getCounter().recordMove(card.getId(),2);
		owner.getCounter().commit();
		owner.getMoveHelper().animateTo(xPos, yPos, 100);
	}
}
