package com.st.classiccard.core.helper;

import com.st.classiccard.actor.Card;

class WandTask implements Runnable {
    final DragHelper owner;
    final Card card;

    WandTask(DragHelper owner, Card card) {
        this.owner = owner;
        this.card = card;
    }

    @Override
    public void run() {
        owner.land(card);
    }
}
