package com.st.classiccard.view.input;

import com.st.classiccard.actor.Card;

/**
 * Records the card's move with the fixed value 2 and commits it, then flashes the target slot
 * after 100 ms.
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
		owner.getFlashHelper().flashAt(xPos, yPos, 100);
	}
}
