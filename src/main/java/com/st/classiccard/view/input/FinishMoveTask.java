/*
 * Callback for the last auto-solve move: records and commits it with value 2, flashes the target
 * slot, then starts the win animation.
 */
package com.st.classiccard.view.input;

import com.st.classiccard.actor.Card;

class FinishMoveTask implements Runnable
{
	final float xPos;
	final float yPos;
	final Card card;
	final AutoSolver owner;
	
	FinishMoveTask(AutoSolver owner,Card card, float tox,float toy)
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
		owner.playWinAnimation();
		
	}
}
