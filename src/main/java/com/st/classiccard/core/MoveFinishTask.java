/*
 * Callback that moveCards sets on a card: when run, it shows the auto hint for moves into type 2
 * or 3 slots if the round has not ended, auto-hint is on and a listener exists.
 */
package com.st.classiccard.core;

import com.st.classiccard.actor.Card;

class MoveFinishTask implements Runnable {
    final GameController controller;
    final Card card;
    final Card.CardSlot slot;

    MoveFinishTask(GameController controller, Card card, Card.CardSlot slot) {
        this.controller = controller;
        this.card = card;
        this.slot = slot;
    }

    @Override
    public void run() {
        // Clears itself from the card first so it cannot fire twice for one move.
        card.setOnFinish(null);
        if ((slot.type == 2 || slot.type == 3) && this.controller.phase != 4 && this.controller.hintHelper.isAutoHint() &&this.controller.getListener() != null) {
            this.controller.getListener().showHint(true);
        }

    }
}
