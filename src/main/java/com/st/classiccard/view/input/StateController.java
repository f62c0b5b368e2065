package com.st.classiccard.view.input;

import com.st.classiccard.core.GameController;
import com.st.classiccard.solitaire2.model.GameState;

/**
 * Writes counter values into the current GameState. Every method but setState needs a state set
 * first, since the constructor leaves it null.
 */
public class StateController extends BaseBoardListener  implements Counter.Listener
{
	private GameState state;
	
	public StateController(GameController game)
	{
		super(game);
		state=null;
	}

	public void setState(GameState state) {
		this.state = state;
		// A newly set state starts unchanged; passing null throws NullPointerException.
		this.state.changed=false;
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
		state.elapsed=game.getCounter().getElapsedTime();
		state.capture();
	}

	@Override
	public void setScore(int score) {
		state.score=score;
		
	}

	@Override
	public void setElapsedTime(long elapsed) {
		state.elapsed=elapsed;
		
	}

	@Override
	public void setMoves(int moves) {
		state.moves=moves;
		
	}

	public void markChanged() {
		state.changed=true;
		
	}

	public void markReset() {
	this.state.resetFlag=true;
		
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
		state.seed=seed;
	}

	/**
	 * The array is kept as given, so later changes by the caller show in the state.
	 */
	public void setPileOrder(int[] order) {
		state.pileOrder=order;		
	}
}
