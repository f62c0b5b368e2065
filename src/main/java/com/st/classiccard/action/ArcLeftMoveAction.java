/*
 * Moves the target actor along a three-point Bezier curve as the action's time runs; setCurve must
 * be called before the action starts, because update samples the curve it sets.
 */
package com.st.classiccard.action;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

/**
 * 水平方向的弧线运动
 */

public class ArcLeftMoveAction extends TemporalAction {

    private Vector2[] controlPoints = new Vector2[3];
    private Bezier<Vector2> bezier = new Bezier<>();
    private Vector2 current = new Vector2();

    @Override
    protected void begin() {

    }

    public void setCurve(float sx, float sy, float tx, float ty) {
        controlPoints[0] = new Vector2(sx, sy);
        // The middle control point has x 0 and the mid height of start and end, so a path from
        // (400,100) to (200,500) bends through (0,300).
        controlPoints[1] = new Vector2(0f, (ty - sy) / 2 + sy);
        controlPoints[2] = new Vector2(tx, ty);
        bezier.set(controlPoints);
    }

    @Override
    protected void update(float percent) {
        current = bezier.valueAt(current, percent);
        target.setPosition(current.x, current.y);
    }

    @Override
    public void reset() {
        super.reset();
    }
}
