/*
 * Shared base for HUD controllers: it holds the game proxy, a click throttle and a view lookup in
 * the game's activity.
 */
package com.st.classiccard.solitaire.handler;

import android.view.View;

import com.st.classiccard.solitaire.util.Throttle;

public abstract class BaseHud {

    protected LauncherProxy game;
    protected Throttle throttle;

    public BaseHud(LauncherProxy game) {
        this.game = game;
        throttle = new Throttle(300);
    }

    protected View findView(int id) { return game.getActivity().findViewById(id); }

    /**
     * Dropping game makes the subclasses' null checks ignore any later clicks and setting changes.
     */
    protected void release() { game = null; }

}
