/*
 * Keeps the current Round and mirrors the game counter into it. setState clears the won flag and
 * registers this object as the counter's listener, so later score, time and move updates land in
 * that round. Every other method reads state, so setState must run before any of them.
 * captureState copies the counters into the round and then calls resetCounts.
 */
package com.st.classiccard.view.input;

import com.st.classiccard.core.GameController;
import com.st.classiccard.game.model.Round;

public class StateController extends BaseBoardListener  implements Counter.Listener
{
	private Round state;
	
	public StateController(GameController game)
	{
		super(game);
		state=null;
	}

	public Round getState() {
		return state;
	}

	/**
	 * Passing null throws NullPointerException when won is cleared.
	 */
	public void setState(Round state) {
		this.state = state;
		this.state.won=false;
		game.getCounter().setListener(this);
	}
	
	public boolean isCompleted()
	{
		return state.isCompleted();
	}
	
	public boolean isHintEnabled()
	{
		return state.isHintEnabled();
	}
	
	public boolean isWon()
	{
		return state.isWon();
	}

	public int getMoveCount() {
		return state.getMoveCount();
	}

	/**
	 * Counter values are copied in before resetCounts so the snapshot holds the current score, moves
	 * and time.
	 */
	public void captureState() {
		state.score=game.getCounter().getScore();
		state.moves=game.getCounter().getMoves();
		state.time=game.getCounter().getElapsedTime();
		state.resetCounts();
	}

	@Override
	public void setScore(int score) {
		state.score=score;
		
	}

	@Override
	public void setElapsedTime(long elapsed) {
		state.time=elapsed;
		
	}

	@Override
	public void setMoves(int moves) {
		state.moves=moves;
		
	}

	public void markWon() {
		state.won=true;
		
	}

	public void markResumable() {
	this.state.resumable=true;
		
	}

	public void countHint()
	{
		state.countHint();
	}

	public void countMagic() 
	{
		state.countMagic();
	}

	public void countUndo() 
	{
		state.countUndo();
	}

	/**
	 * The seed is stored as the round's id.
	 */
	public void setSeed(int seed) {
		state.id=seed;
	}

	/**
	 * The array is stored as given.
	 */
	public void setCardValues(int[] order) {
		state.cardValues=order;		
	}
}
