/*
 * Owns the 52 card actors, the placeholder and marker cards, and four piles, and moves cards
 * between piles by slot type: 1 stock, 2 foundation, 3 tableau, 4 the reserve WastePile.
 * layoutCards puts every card face down into stock pile 0 in index order; deal, loadLevel or
 * loadDeal then give the cards their values; dealTableau moves 28 of them into the seven tableau
 * piles and hands the final card's deal action an AfterDealAction. addCard and moveCards both take
 * cards out of their current pile before adding them to the target. cardValues and dealSeed record
 * each deal so it can be replayed through loadDeal.
 */
package com.st.classiccard.solitaire2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.st.classiccard.actor.Card;
import com.st.classiccard.actor.Card.CardSlot;
import com.st.classiccard.core.GameController;
import com.st.classiccard.core.listener.SettingsListener;
import com.st.classiccard.util.RandomUtil;
import com.st.classiccard.solitaire2.pile.FoundationPile;
import com.st.classiccard.solitaire2.pile.PileBase;
import com.st.classiccard.solitaire2.pile.WastePile;
import com.st.classiccard.solitaire2.pile.TableauPile;
import com.st.classiccard.solitaire2.pile.StockPile;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;

public class CardTable implements SettingsListener {
	/**
	 * Placeholder cards drawn under each foundation and tableau pile; they are added to their
	 * piles and cannot be touched.
	 */
	private Card[] foundationCards = new Card[4];
	private Card[] tableauCards = new Card[7];
	private Card[] allCards = new Card[52];
	private ArrayList<Card> cardList = new ArrayList<Card>(28);

	private FoundationPile foundationPiles;

	private TableauPile tableauPiles;
	private WastePile reservePile;
	private StockPile stockWastePile;

	private Card stockPile;
	private Card handPile;

	GameController host;
	private boolean newGame = true;
	/**
	 * 0 after a random deal, or the level index after loadLevel; loadDeal sets it to the seed it
	 * is given.
	 */
	private int dealSeed = 0;
	/**
	 * Value given to each card index by the last deal, so cardValues[i] matches
	 * allCards[i].getValue().
	 */
	private int[] cardValues = new int[52];
	private boolean complete = false;

	public CardTable(GameController controller) {
		super();
		host = controller;
		// Piles must exist before cards, because createCards places every card through its pile.
		setup();
	}

	private void setup() {
		createPiles();
		createCards();
	}

	private void createPiles() {
		foundationPiles = new FoundationPile(this);
		foundationPiles.setStart(3f, 126f);
		foundationPiles.setCardSize(150.85715f, 223.26859f);
		foundationPiles.setSpacing(3f, 0f);

		tableauPiles = new TableauPile(this);
		tableauPiles.setStart(foundationPiles.getStartX(), 385.2686f);
		tableauPiles.setCardSize(150.85715f, 223.26859f);
		tableauPiles.setSpacing(3f, 0f);

		reservePile = new WastePile(this);
		// The reserve sits 27 units to the right of tableau pile 3's right edge, on the foundation
		// row.
		reservePile.setStart(
				tableauPiles.getPileX(3) + 150.85715f + 27f,
				foundationPiles.getStartY());
		reservePile.setCardSize(150.85715f, 223.26859f);

		stockWastePile = new StockPile(this);
		stockWastePile.setStart(926.1428f, foundationPiles.getStartY());
		stockWastePile.setCardSize(150.85715f, 223.26859f);

		// The reserve is linked to the stock pile.
		reservePile.setStockPile(stockWastePile);
	}

	private void createCards() {
		for (int i = 0; i < foundationPiles.getPileCount(); i++) {
			Card card = new Card(host.getThemeManager().getFoundationRegion());
			card.setPlaceholder(true);
			card.setTouchable(Touchable.disabled);
			placeCard(card, Card.slotOf(2, i, 0), true);
			foundationCards[i] = card;
			host.addToStage(card);
		}
		for (int i = 0; i < tableauPiles.getPileCount(); i++) {
			Card card = new Card(host.getThemeManager().getStackBgRegion());
			card.setPlaceholder(true);
			card.setTouchable(Touchable.disabled);
			placeCard(card, Card.slotOf(3, i, 0),
					true);
			tableauCards[i] = card;
			host.addToStage(card);
		}
		stockPile = new Card(host.getThemeManager().getStackRegion());
		stockPile.setPlaceholder(true);
		stockPile.setTouchable(Touchable.disabled);
		// The stock marker is placed without being added, so it only gets its slot and position
		// and never becomes one of the stock's cards.
		placeCard(stockPile, Card.slotOf(1, 0, 0), false);
		host.addToStage(stockPile);

		handPile = new Card(host.getThemeManager().getRefreshRegion(), host
				.getThemeManager().getNoRefreshRegion());
		// The hand card shares the stock slot on top of the marker; the stock pile gets both
		// through setMarkerCards.
		handPile.setHandCard(true);
		placeCard(handPile, Card.slotOf(1, 0, 0), false);

		host.addToStage(handPile);

		stockWastePile.setMarkerCards(handPile, stockPile);

		// Card i goes into stock pile 0 at index i, so allCards[51] is added last.
		for (int i = 0; i < allCards.length; i++) {
			Card card = new Card(i, host.getThemeManager().getCardBackRegion());
			placeCard(card, Card.slotOf(1, 0, i), true);
			allCards[i] = card;
			host.addToStage(card);
		}
	}

	/**
	 * Moves the card to the pile's base position, not to an offset inside the pile, sizes it, and
	 * centres its origin for scene2d rotation and scaling. With add the pile takes the card;
	 * without it only the slot is recorded.
	 */
	private void placeCard(Card card, Card.CardSlot slot, boolean add) {
		PileBase pile = pileAt(slot);
		card.setPosition(pile.getPileX(slot.pileIndex), pile.getPileY(slot.pileIndex));
		card.setSize(pile.getCardWidth(), pile.getCardHeight());
		card.setOrigin(card.getWidth() / 2, card.getHeight() / 2);
		if (add) {
			pile.addCard(slot.pileIndex, card);
		} else {
			card.setSlot(slot);
		}
	}

	public PileBase pileAt(CardSlot slot) {
		return pileOfType(slot.type);
	}

	/**
	 * Maps slot types 1 to 4 to their piles; any other type returns null.
	 */
	public PileBase pileOfType(int type) {
		if (type == 2) {
			return foundationPiles;
		} else if (type == 3) {
			return tableauPiles;
		} else if (type == 1) {
			return stockWastePile;
		} else if (type == 4) {
			return reservePile;
		} else {
			return null;
		}
	}

	/**
	 * Empties the four piles and the cached face-up result, re-adds the placeholders, and returns
	 * all 52 cards face down, visible and touchable into the stock in index order. clearActions
	 * drops any animation still running from the last round.
	 */
	public void layoutCards() {
		foundationPiles.clear();
		tableauPiles.clear();
		stockWastePile.clear();
		reservePile.clear();

		clearAllFaceUp();

		stockWastePile.setDrawMode(getHost().getCardTable().getDrawMode());
		for (int i = 0; i < foundationPiles.getPileCount(); i++) {
			CardSlot slot = Card.slotOf(2, i, 0);
			placeCard(foundationCards[i], slot, true);
		}
		for (int i = 0; i < tableauPiles.getPileCount(); i++) {
			CardSlot slot = Card.slotOf(3, i, 0);
			placeCard(tableauCards[i], slot, true);
		}
		CardSlot slot = Card.slotOf(1, 0, 0);
		placeCard(stockPile, slot, false);
		handPile.setEnabled(true);
		for (int i = 0; i < allCards.length; i++) {
			allCards[i].setFaceUp(false);
			allCards[i].setVisible(true);
			allCards[i].setTouchable(Touchable.enabled);
			CardSlot cs = Card.slotOf(1, 0, i);
			placeCard(allCards[i], cs, true);
			allCards[i].clearActions();
		}
		newGame = false;
	}

	public void addCard(Card card, int type, int i) {
		PileBase pile = pileOfType(type);
		// The removal goes by the card's slot as it stands, so it has to happen before the card is
		// added to the target pile.
		pileAt(card.getSlot()).removeCard(card);
		pile.addCard(i, card);
	}

	public void moveCardTo(Card card, CardSlot to) {
		addCard(card, to.type, to.pileIndex);
	}

	public void moveCards(ArrayList<Card> cards, CardSlot from, CardSlot to,
			boolean updatePileOffset) {
		PileBase target = pileAt(to);
		pileAt(from).removeCards(from.pileIndex, cards);
		target.addCards(to.pileIndex, cards, updatePileOffset);
	}

	/**
	 * Returns the result cached by the last canAutoFinish call, not a fresh scan.
	 */
	public boolean isAllFaceUp() {
		return this.complete;
	}

	public void clearAllFaceUp() {
		this.complete = false;
	}

	/**
	 * Stops at the first face-down card and stores the result in complete as well as returning it.
	 */
	private boolean allFaceUp() {
		complete = true;
		for (int i = 0; i < allCards.length; i++) {
			if (!allCards[i].isFaceUp()) {
				complete = false;
				break;
			}
		}
		return complete;
	}

	/**
	 * Needs all 52 cards face up; in draw-three rounds the stock and the reserve must also be
	 * empty.
	 */
	public boolean canAutoFinish() {
		if (!allFaceUp()) {
			return false;
		}
		if (host.getCardTable().requiresEmptyStock()) {
			if (!pileOfType(1).isEmpty() || !pileOfType(4).isEmpty()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns null for any actor that is not a Card; otherwise asks the card's pile for its cards
	 * from the card's pile index and position.
	 */
	public ArrayList<Card> getStackFrom(Actor a) {
		Card card;
		ArrayList<Card> list = null;
		if (a instanceof Card) {
			card = (Card) a;
			PileBase pile = pileAt(card.getSlot());
			list = pile.cardsFrom(card.getPileIndex(), card.getIndexInPile());
		}
		return list;
	}

	/**
	 * Only foundation and tableau cards can be drop targets, and the foundation is checked first;
	 * null if neither matches or there is no slot.
	 */
	public Card findDropTarget(Card dragCard, CardSlot dropSlot) {
		Card p = null;
		if (dropSlot == null) {
			return p;
		}
		p = foundationPiles.dropTargetFor(dragCard, dropSlot);
		if (p == null) {
			p = tableauPiles.dropTargetFor(dragCard, dropSlot);
		}
		return p;
	}

	public ArrayList<Card> cardsInPile(int type, int pile) {
		return pileOfType(type).getCards(pile);
	}

	public Card previousCard(Card card) {
		Card prev = pileOfType(card.getPileType()).getCard(card.getPileIndex(),
				card.getIndexInPile() - 1);
		return prev;
	}

	/**
	 * Each card draws random values until it gets one not yet used; the list is searched from its
	 * end for a repeat. dealSeed 0 marks the deal as random.
	 */
	public void deal() {
		ArrayList<Integer> list = new ArrayList<Integer>(52);
		dealSeed = 0;
		for (int i = 0; i < allCards.length; i++) {
			boolean placed = false;
			int n = 0;
			while (!placed) {
				n = RandomUtil.randomInt(0, 51);
				boolean dup = false;
				for(int h=list.size()-1;h>=0;h--) {
					if(list.get(h)==n) {
						dup = true;
						break;
					}
				}
				if (!dup) {
					setCardValue(i, n);
					list.add(n);
					placed = true;
				}
			}
		}
	}

	public void loadLevel(int levelIndex) {
		// Any index outside 1 to 1019 is replaced by a random level from 1 to 1018.
		if (levelIndex <= 0 || levelIndex > 1019) {
			levelIndex = RandomUtil.randomInt(1, 1018);
		}

		FileHandle handle = Gdx.files.internal("winablegames/solitaire"
				+ levelIndex + ".txt");
		BufferedReader input = new BufferedReader(handle.reader());
		String line = null;
		dealSeed = levelIndex;
		try {
			// The file holds one integer per line and fills cards from index 51 down to 0, so its
			// first line goes to allCards[51], the first card dealTableau takes. Lines after the
			// 52nd are ignored.
			int i = 51;
			while ((line = input.readLine()) != null) {
				if(i<0) {
					break;
				}
				int n = Integer.parseInt(line);
				setCardValue(i, n);
				i--;
			}
			input.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Deals the given card values again, in the order deal and loadLevel leave them. */
	public void loadDeal(int seed, int[] values) {
		dealSeed = seed;
		// values needs at least 52 entries, one per card index.
		for (int i = 0; i < allCards.length; i++) {
			setCardValue(i, values[i]);
		}
	}

	/** Card i takes value n, face down, and the deal order records it. */
	private void setCardValue(int i, int n) {
		allCards[i].setValue(n);
		allCards[i].setFaceRegion(host.getThemeManager().getCardRegion(n));
		allCards[i].setSuit(RandomUtil.suitOf(n));
		allCards[i].setRank(RandomUtil.rankOf(n));
		allCards[i].setFaceUp(false);
		// Keeping the value here lets getDealSeed and getCardValues be passed back to loadDeal to
		// repeat the same deal.
		cardValues[i] = n;
	}

	/**
	 * Gives the base position of the card's pile, not the card's own offset within it.
	 */
	public float cardX(Card card) {
		PileBase pile = pileAt(card.getSlot());
		return pile.getPileX(card.getPileIndex());
	}

	public float cardY(Card card) {
		PileBase pile = pileAt(card.getSlot());
		return pile.getPileY(card.getPileIndex());
	}

	public GameController getHost() {
		return host;
	}



	/**
	 * Pile row gets row + 1 cards taken from the top of the stock, allCards[51] downward. For
	 * example, row 2 takes allCards[48], [47] and [46], and row 6 takes allCards[30] down to [24],
	 * which is dealt 28th. Only the last card of each row gets true in its deal action; the others
	 * are set face down.
	 */
	public void dealTableau() {
		int cardIndex = 0;
		for (int row = 0; row < 7; row++) {
			for (int i = 0; i <= row; i++) {
				Card card = allCards[51 - cardIndex];
				cardIndex ++;
				CardSlot s = Card.slotOf(3, row, i);
				// The offsets run from where the card stands now to the target slot, using the
				// pile's base x and the card's y at index i.
				float dx = pileAt(s).getPileX(row) - card.getX();
				float dy = pileAt(s).getCardY(row, i) - card.getY();

				final Runnable run = new AfterDealAction(this);
				moveCardTo(card, s);
				host.bringToFront(card);
				if (i == row) {
					if(row == 6) {
						// Only the 28th card carries the AfterDealAction, so dealing ends with the
						// final move.
						card.addAction(host.getDataStore().dealAction(card, true, dx, dy, cardIndex, run));
					} else  {
						card.addAction(host.getDataStore().dealAction(card, true, dx, dy, cardIndex, null));
					}
				} else {
					card.addAction(host.getDataStore().dealAction(card, false, dx, dy, cardIndex, null));
					card.setFaceUp(false);
				}
			}
		}
	}

	public boolean isStockEmpty() {
		// Tests stock pile 0.
		return stockWastePile.getPile(0).isEmpty();
	}

	/**
	 * Empties the foundation, tableau and reserve piles and hides every card; newGame is set back
	 * to true.
	 */
	public void hideAll() {
		foundationPiles.clear();
		tableauPiles.clear();
		reservePile.clear();
		for (int i = 0; i < allCards.length; i++) {
			allCards[i].setVisible(false);
		}
		newGame = true;
	}

	public Card[] getCards() {
		return allCards;
	}

	public void setHandEnabled(boolean enabled) {
		handPile.setEnabled(enabled);
	}

	@Override
	public void onSettingChanged(String key, Object value) {
		if (key.equals("key_setting_cardface")) {
			// Dealing is reset before textures are swapped. Each card gets its new region first,
			// and then the old region's texture is disposed.
			host.resetDealing();
			for (int i = 0; i < allCards.length; i++) {
				TextureRegion reg = allCards[i].getFaceRegion();
				allCards[i].setFaceRegion(host.getThemeManager().getCardRegion(allCards[i].getValue()));
				// Before the first deal a card has no face yet.
				if (reg != null) reg.getTexture().dispose();
			}
		} else if (key.equals("key_setting_cardback")) {
			host.resetDealing();
			for (int i = 0; i < allCards.length; i++) {
				TextureRegion reg = allCards[i].getBackRegion();
				allCards[i].setBackRegion(host.getThemeManager().getCardBackRegion());
				reg.getTexture().dispose();
			}
		}
	}

	/**
	 * Cards drawn per tap on the stock, from the running round's mode.
	 */
	public int getDrawMode() {
		return host.getStateController().getState().isDrawThree() ? 3 : 1;
	}

	/**
	 * In draw-three rounds the waste can't be collected in any order, so auto-finish waits for an
	 * empty stock and waste.
	 */
	public boolean requiresEmptyStock() {
		return host.getStateController().getState().isDrawThree();
	}

	public int getDealSeed() {
		return dealSeed;
	}

	public int[] getCardValues() {
		return cardValues;
	}
}
