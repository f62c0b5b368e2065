/*
 * A Runnable that, when run, calls its FlyHelper owner's land with the card it was built with.
 */
package com.st.classiccard.core.helper;

import com.st.classiccard.actor.Card;

class WandTask implements Runnable {
    final FlyHelper owner;
    final Card card;

    WandTask(FlyHelper owner, Card card) {
        this.owner = owner;
        this.card = card;
    }

    @Override
    public void run() {
        owner.land(card);
    }
}
