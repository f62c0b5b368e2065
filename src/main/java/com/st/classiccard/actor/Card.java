package com.st.classiccard.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * A playing card on the table, or one of the table's marker cards (empty-pile placeholders and
 * the stock's recycle card). It shows its face or back region and knows the slot it lies in.
 */
public class Card extends CardActor {

    /**
     * Where a card lies: pile type (1 stock, 2 foundation, 3 tableau, 4 waste), sub-pile and index
     * in that sub-pile.
     */
    public static class CardSlot {
        public final int type;
        public final int pileIndex;
        public final int index;

        CardSlot(int type, int pileIndex, int index) {
            this.type = type;
            this.pileIndex = pileIndex;
            this.index = index;
        }
    }

    public static CardSlot slotOf(int type, int pileIndex, int index) {
        return new CardSlot(type, pileIndex, index);
    }

    private int id = -1;
    private int value;
    private int suit;
    private int rank;
    private boolean faceUp;
    private boolean placeholder;
    private boolean handCard;
    private boolean enabled = true;
    private boolean draggable;
    private TextureRegion faceRegion;
    private TextureRegion backRegion;
    private TextureRegion disabledRegion;
    private CardSlot slot;
    private Runnable onFinish;

    public Card(TextureRegion region) {
        super(region);
        backRegion = region;
    }

    public Card(TextureRegion enabled, TextureRegion disabled) {
        this(enabled);
        disabledRegion = disabled;
    }

    public Card(int id, TextureRegion back) {
        this(back);
        this.id = id;
    }

    private void updateRegion() {
        if (handCard) {
            setRegion(enabled ? backRegion : disabledRegion);
        } else {
            setRegion(faceUp ? faceRegion : backRegion);
        }
    }

    public int getId() {
        return id;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getSuit() {
        return suit;
    }

    public void setSuit(int suit) {
        this.suit = suit;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /** Suits b and d are red, a and c black. */
    public boolean isRed() {
        return suit % 2 == 1;
    }

    public boolean isFaceUp() {
        return faceUp;
    }

    public void setFaceUp(boolean faceUp) {
        this.faceUp = faceUp;
        draggable = faceUp;
        updateRegion();
    }

    /**
     * Turns the card up with a short flip; the finish task, if any, runs once the flip ends.
     */
    public void flip() {
        setFaceUp(true);
        addAction(Actions.sequence(Actions.scaleTo(0f, 1f, 0.08f), Actions.scaleTo(1f, 1f, 0.08f),
                Actions.run(new FlipEndTask(this))));
    }

    void finishFlip() {
        if (onFinish != null) {
            onFinish.run();
        }
    }

    public void setOnFinish(Runnable onFinish) {
        this.onFinish = onFinish;
    }

    public TextureRegion getFaceRegion() {
        return faceRegion;
    }

    public void setFaceRegion(TextureRegion faceRegion) {
        this.faceRegion = faceRegion;
        updateRegion();
    }

    public TextureRegion getBackRegion() {
        return backRegion;
    }

    public void setBackRegion(TextureRegion backRegion) {
        this.backRegion = backRegion;
        updateRegion();
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    public boolean isHandCard() {
        return handCard;
    }

    /** The recycle card under the stock: a tap on it turns the waste back into the stock. */
    public void setHandCard(boolean handCard) {
        this.handCard = handCard;
        draggable = handCard;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        updateRegion();
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void select() {
        toFront();
    }

    public CardSlot getSlot() {
        return slot;
    }

    public void setSlot(CardSlot slot) {
        this.slot = slot;
    }

    public int getPileType() {
        return slot.type;
    }

    public int getPileIndex() {
        return slot.pileIndex;
    }

    public int getIndexInPile() {
        return slot.index;
    }
}
