/*
 * One firework tick of the win popup, run every 0.5 s by AutoSolver's repeat action.
 */
package com.st.classiccard.view.input;

class CounterTask implements Runnable
{
	final AutoSolver owner;
	
	CounterTask(AutoSolver owner)
	{
		this.owner=owner;
	}

	@Override
	public void run() 
	{
		int count=owner.winPopup.getCount();
		owner.winPopup.setCount(count);
		// The firework sound plays only while the count is below 4.
		if(count<4)
			owner.getEffects().playFirework();
	}
	
}
