/*
 * Follows one drag on a single actor. begin stores the starting point. trackIfMoved updates the
 * last point and the step delta only when x or y moves 3 units or more. For example, from
 * (100,100) a move to (102,101) is ignored, while a move to (104,100) gives a delta of (4,0).
 * isOutside latches moved once the pointer goes 5 units past the actor's bounds. reset clears
 * active, moved and stuck but keeps the positions.
 */
package com.st.classiccard.solitaire2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.st.classiccard.actor.Card;

public class DragTracker {
	private boolean active;
	public Actor actor;
	private float startX;
	private float startY;
	private float lastX;
	private float lastY;
	private float deltaX;
	private float deltaY;
	private boolean moved;
	private boolean stuck;

	public void begin(Actor actor, float x, float y) {
		this.actor = actor;
		startX = x;
		lastX = x;
		startY = y;
		lastY = y;
		active = true;
	}

	public boolean isActive() {
		return active;
	}

	public void track(float x, float y) {
		deltaX = x - lastX;
		deltaY = y - lastY;
		lastX = x;
		lastY = y;
	}

	/**
	 * True only for a Card that reports itself draggable.
	 */
	public boolean isCard() {
		if (actor instanceof Card) {
			return ((Card) actor).isDraggable();
		}
		return false;
	}

	public void setStuck(boolean stuck) {
		this.stuck = stuck;
	}

	public boolean isStuck() {
		return stuck;
	}

	/**
	 * Measured from the last tracked point, not the start, with a threshold of 30 units on either
	 * axis.
	 */
	public boolean isFarFrom(float x, float y) {
		return Math.abs(x -  lastX) >= 30.0f
				|| Math.abs(y -  lastY) >= 30.0f
				;
	}

	public boolean trackIfMoved(float x, float y) {
		if (Math.abs(x - lastX) >= 3.0f
				|| Math.abs(y - lastY) >= 3.0f
				) {
			track(x, y);
			return true;
		}
		return false;
	}

	public float getDeltaX() {
		return deltaX;
	}

	public float getDeltaY() {
		return deltaY;
	}

	public boolean isOutside(float x, float y) {
		if(!moved) {
			if(x <= this.actor.getX() - 5.0f || x >= this.actor.getX() + this.actor.getWidth() + 5.0f) {
				moved = true;
			} else if(y <= this.actor.getY() - 5.0f || y >= this.actor.getY() + this.actor.getHeight() + 5.0f) {
				moved = true;
			}
		}
		return moved;
	}

	public boolean hasLeft() {
		return moved;
	}

	public Actor getActor() {
		return actor;
	}

	public void reset() {
		active = false;
		moved = false;
		stuck = false;
	}

}
