/*
 * Runnable that calls the controller's endDealing when it is run.
 */
package com.st.classiccard.solitaire2;

class AfterDealAction implements Runnable {
	final CardTable owner;
	
	AfterDealAction(CardTable table) {
		owner = table;
	}
	
	@Override
	public void run() {
		owner.host.endDealing();
	}
	
}
