package com.st.classiccard.view.input;

import com.st.classiccard.core.GameController;
import com.st.classiccard.game.model.Card;

/**
 * Writes counter values into the current GameState. Every method but setState needs a state set
 * first, since the constructor leaves it null.
 */
public class StateController extends BaseBoardListener  implements Counter.Listener
{
	private Card state;
	
	public StateController(GameController game)
	{
		super(game);
		state=null;
	}

	public Card getState() {
		return state;
	}

	public void setState(Card state) {
		this.state = state;
		// A newly set state starts unchanged; passing null throws NullPointerException.
		this.state.won=false;
		game.getCounter().setListener(this);
	}
	
	public boolean isCompleted()
	{
		return state.isCompleted();
	}
	
	public boolean isHinted()
	{
		return state.isHinted();
	}
	
	public boolean isWon()
	{
		return state.isWon();
	}

	public int getMoveCount() {
		return state.getMoveCount();
	}

	/**
	 * Counter values are copied in before capture so the snapshot holds the current score, moves
	 * and time.
	 */
	public void captureState() {
		state.score=game.getCounter().getScore();
		state.moves=game.getCounter().getMoves();
		state.time=game.getCounter().getElapsedTime();
		state.capture();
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

	public void markChanged() {
		state.won=true;
		
	}

	public void markReset() {
	this.state.resumable=true;
		
	}

	public void restoreState()
	{
		state.restore();
	}

	public void undo() 
	{
		state.undo();
	}

	public void redo() 
	{
		state.redo();
	}

	public void setSeed(int seed) {
		state.id=seed;
	}

	/**
	 * The array is kept as given, so later changes by the caller show in the state.
	 */
	public void setPileOrder(int[] order) {
		state.dealId=order;		
	}
}
