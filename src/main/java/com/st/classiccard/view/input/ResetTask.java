/*
 * Deferred call that cancels auto-solve, hiding the auto-collect control.
 */
package com.st.classiccard.view.input;

class ResetTask implements Runnable
{
	final DragListener owner;
	ResetTask(DragListener owner)
	{
		this.owner=owner;
	}
	@Override
	public void run() {
		owner.getAutoSolver().cancelAutoSolve();
		
	}
}
