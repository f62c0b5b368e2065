/*
 * A game service whose detach does nothing, so it keeps its activity.
 */
package com.st.classiccard.solitaire.gameservice;

public class NoopGameService extends GameServiceBase {
    public NoopGameService(PlayGameManager manager) {
        super(manager);
    }

    @Override
    public void detach() {
    }
}
