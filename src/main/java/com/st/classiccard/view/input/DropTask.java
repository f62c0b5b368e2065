/*
 * Drop callback of an auto-solve move: makes the card draggable, locks stock clicks, then drops it
 * through the game.
 */
package com.st.classiccard.view.input;

import com.st.classiccard.actor.Card;

class DropTask implements Runnable
{
	final Card card;
	final AutoSolver owner;
	DropTask(AutoSolver owner,Card card)
	{
		this.owner=owner;
		this.card=card;
	}
	@Override
	public void run() 
	{
		card.setDraggable(true);
		owner.game.getStockListener().lockCards();
		owner.game.dropCard(card);
				
	}
}
