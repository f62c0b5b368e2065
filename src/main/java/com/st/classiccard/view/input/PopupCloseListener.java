/*
 * Ends the win sequence only when the popup closes after all repeatCount ticks; a close with any
 * other count is ignored.
 */
package com.st.classiccard.view.input;

import com.st.classiccard.actor.ui.FireworksPopup;

class PopupCloseListener implements FireworksPopup.Listener
{
	final AutoSolver owner;
	PopupCloseListener(AutoSolver owner)
	{
		this.owner=owner;
	}
	@Override
	public void onPopupClosed(int count) 
	{
		if(count==AutoSolver.repeatCount)
			owner.onWinFinished();
	}
	
}
