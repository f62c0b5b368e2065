/*
 * Tests the shop: buying card backs and wallpapers with coins, equipping owned items, and the
 * notices shown when level rewards unlock. Each result is checked on the live table by the file
 * path behind a texture. openShop starts the shop from the toolbar and builds it from the captured
 * intent. cell switches the shop's pager to a page, finds that page's list and returns the
 * laid-out row for an item, and tapButton or performClick then act on that row. Coin balances are
 * read from PaidState and filled through PayActivity with a test purchase.
 */
package com.st.classiccard.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.funcard.klondike.solitaire.R;
import com.st.classiccard.GameApp;
import com.st.classiccard.actor.CardActor;
import com.st.classiccard.game.model.Round;
import com.st.classiccard.solitaire.data.DataManager;
import com.st.classiccard.solitaire.dialog.NormalDialog;
import com.st.classiccard.solitaire.pay.PaidState;
import com.st.classiccard.solitaire.pay.PayActivity;
import com.st.classiccard.solitaire.pay.util.IapHelper;
import com.st.classiccard.solitaire.shop.CardBackFragment;
import com.st.classiccard.solitaire.shop.CardFaceFragment;
import com.st.classiccard.solitaire.shop.ShopActivity;
import com.st.classiccard.solitaire.shop.WallpaperFragment;
import com.st.classiccard.solitaire.shop.model.ShopItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** J14: the shop activity bought with coins, the chosen theme on the table, unlock notices. */
@RunWith(AppRunner.class)
public class ThemeTest {

    /**
     * A 1000-coin purchase pays for the bule back at 499, leaving 501, and then for the flower
     * wallpaper at 499, leaving 2. After each buy, the confirm dialog's yes equips the item on the
     * table.
     */
    @Test
    public void shopSellsABackForCoinsAndTheTableShowsIt() {
        Launch app = Launch.enter();
        ShopActivity shop = openShop(app);

        // coins come from the coin screen that the shop's balance opens
        shop.findViewById(R.id.coin_parent).performClick();
        Intent pay = shadowOf(shop).getNextStartedActivity();
        IapHelper.setTestPurchase("coin099");
        Robolectric.buildActivity(PayActivity.class, pay).setup().get().findViewById(R.id.pay_1).performClick();
        app.frames(2);
        assertEquals(1000, PaidState.getInstance().getCoins());

        // a fresh install gets the new theme's items
        item(DataManager.getInstance().getThemeManager().getCardBacks(), "sexylady");
        // The sexylady lookup just before this only asserts that the item exists, since item
        // throws for an unknown name.
        ShopItem back = item(DataManager.getInstance().getThemeManager().getCardBacks(), "bule");
        assertFalse(back.isOwned());
        // Uses a real touch on the button inside the cell rather than performClick.
        tapButton(cell(app, shop, CardBackFragment.class, 1, back));
        assertEquals(1000 - 499, PaidState.getInstance().getCoins());
        assertTrue(back.isOwned());
        app.frames(2);
        Dialog bought = ShadowDialog.getLatestDialog();
        bought.findViewById(R.id.btn_yes).performClick();
        app.frames(4);
        assertEquals("back/cardback_bule.png", file(backOnTable(app)));
        // the owned back's OK buys nothing again
        tapButton(cell(app, shop, CardBackFragment.class, 1, back));
        app.frames(2);
        assertEquals(1000 - 499, PaidState.getInstance().getCoins());
        // Tapping the owned back again opens no new dialog, so the latest dialog is still the one
        // from the purchase.
        assertSame(bought, ShadowDialog.getLatestDialog());

        ShopItem wallpaper = item(DataManager.getInstance().getThemeManager().getWallpapers(), "flower");
        cell(app, shop, WallpaperFragment.class, 0, wallpaper).findViewById(R.id.buy_button).performClick();
        app.frames(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        app.frames(4);
        assertEquals(2, PaidState.getInstance().getCoins());
        // The wallpaper is the first actor on the table stage.
        CardActor background = (CardActor) ((GameApp) app.game()).getController().getTable().getActors().get(0);
        assertEquals("wallpaper/wallpaper_flower.jpg", file(background.getRegion()));
    }

    /**
     * With no coins, the buy button sends the player to PayActivity with source shopno, buys
     * nothing and leaves the table's back as it was.
     */
    @Test
    public void tooFewCoinsOpenTheCoinScreenAndOwnedItemsEquipFree() {
        Launch app = Launch.enter();
        ShopActivity shop = openShop(app);
        String backBefore = file(backOnTable(app));

        ShopItem back = item(DataManager.getInstance().getThemeManager().getCardBacks(), "bule");
        cell(app, shop, CardBackFragment.class, 1, back).findViewById(R.id.buy_button).performClick();
        Intent pay = shadowOf(shop).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("shopno", pay.getStringExtra("source"));
        assertEquals(0, PaidState.getInstance().getCoins());
        assertFalse(back.isOwned());
        app.frames(4);
        assertEquals(backBefore, file(backOnTable(app)));

        // a tap on an owned face equips it at no cost, and the dealt cards take its faces
        ShopItem face = item(DataManager.getInstance().getThemeManager().getCardFaces(), "default");
        assertTrue(face.isOwned());
        com.st.classiccard.actor.Card card = ((GameApp) app.game()).getController().getCardTable().getCards()[0];
        TextureRegion faceBefore = card.getFaceRegion();
        // A tap on the owned face cell, with coins at 0, selects the face. The first dealt card's
        // face region then becomes the theme manager's region for that card's value.
        cell(app, shop, CardFaceFragment.class, 2, face).performClick();
        app.frames(4);
        assertTrue(face.selected);
        assertNotSame(faceBefore, card.getFaceRegion());
        assertSame(((GameApp) app.game()).getThemeManager().getCardRegion(card.getValue()), card.getFaceRegion());
        assertEquals(0, PaidState.getInstance().getCoins());
    }

    /**
     * Five recorded wins bring a notice on the next New game. The running round stays until yes is
     * tapped, and yes deals and shows the golden_jewel back. The following New game brings the
     * next back's notice, christmas, rather than the same one.
     */
    @Test
    public void aLevelUnlockNoticeComesBeforeTheNextDeal() {
        Launch app = Launch.enter();
        // a player with five wins reaches skill level 1
        for (int i = 0; i < 5; i++) {
            Round won = new Round(1);
            won.won = true;
            DataManager.getInstance().getStatisticsManager().recordGame(won);
        }
        Round running = round(app);
        app.activity.findViewById(R.id.toolbar_game).performClick();
        app.frames(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_new_game).performClick();
        app.frames(20);

        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(NormalDialog.class, notice.getClass());
        assertTrue(notice.isShowing());
        // In assertSame the first argument is the failure message; the running round must stay the
        // same object while the notice is open.
        assertSame("no deal behind the notice", running, round(app));
        notice.findViewById(R.id.btn_yes).performClick();
        app.frames(40);
        assertFalse(notice.isShowing());
        assertNotSame(running, round(app));
        assertEquals("back/cardback_golden_jewel.png", file(backOnTable(app)));

        // the next deal brings the next unlocked back's notice, not the same one again
        app.frames(8);
        app.activity.findViewById(R.id.toolbar_game).performClick();
        app.frames(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_new_game).performClick();
        app.frames(20);
        notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.btn_yes).performClick();
        app.frames(40);
        assertEquals("back/cardback_christmas.png", file(backOnTable(app)));
    }

    /**
     * Runs eight frames before the toolbar tap, builds the shop from the intent the main activity
     * started, and gives it two frames to fill its pages.
     */
    private static ShopActivity openShop(Launch app) {
        app.frames(8);
        app.activity.findViewById(R.id.toolbar_shop).performClick();
        Intent intent = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), intent.getComponent().getClassName());
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
        app.frames(2);
        return shop;
    }

    /** The grid cell of an item on a shop page, as the window lays it out. */
    private static View cell(Launch app, ShopActivity shop, Class<? extends Fragment> page, int pageIndex, ShopItem item) {
        ((ViewPager) shop.findViewById(R.id.tabview_viewpager)).setCurrentItem(pageIndex);
        // Two frames give the pager time to attach the page's fragment before it is searched.
        app.frames(2);
        RecyclerView list = null;
        // The last fragment of the page's class wins, and its root view must be the RecyclerView.
        for (Fragment fragment : shop.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                list = (RecyclerView) fragment.getView();
            }
        }
        // The position comes from the theme manager's list, so the adapter must show items in that
        // same order.
        int position = ((List<?>) listOf(page)).indexOf(item);
        list.scrollToPosition(position);
        app.frames(2);
        // findViewByPosition returns null for a row that is not laid out, which is why the scroll
        // and frames come first.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A finger's tap on the cell's buy button, sent through the cell as the screen sends it. */
    private static void tapButton(View cell) {
        View button = cell.findViewById(R.id.buy_button);
        int[] at = new int[2];
        int[] origin = new int[2];
        button.getLocationInWindow(at);
        cell.getLocationInWindow(origin);
        // Computes the button's centre in the cell's own coordinates: the button's window position
        // minus the cell's, plus half the button's size.
        float x = at[0] - origin[0] + button.getWidth() / 2f;
        float y = at[1] - origin[1] + button.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP 50 ms apart make a tap, and idling the main looper runs the click that the
        // view posts.
        cell.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static List<ShopItem> listOf(Class<? extends Fragment> page) {
        // Any page other than backs or faces maps to wallpapers.
        if (page == CardBackFragment.class) return DataManager.getInstance().getThemeManager().getCardBacks();
        if (page == CardFaceFragment.class) return DataManager.getInstance().getThemeManager().getCardFaces();
        return DataManager.getInstance().getThemeManager().getWallpapers();
    }

    private static ShopItem item(List<ShopItem> items, String name) {
        for (ShopItem item : items) {
            if (item.name.equals(name)) return item;
        }
        throw new AssertionError(name);
    }

    private static Round round(Launch app) {
        return ((GameApp) app.game()).getController().getStateController().getState();
    }

    private static TextureRegion backOnTable(Launch app) {
        return ((GameApp) app.game()).getController().getCardTable().getCards()[0].getBackRegion();
    }

    private static String file(TextureRegion region) {
        Texture texture = region.getTexture();
        // Only textures loaded from a file carry FileTextureData, and the path returned is the
        // asset path the tests compare, such as back/cardback_bule.png.
        return ((FileTextureData) texture.getTextureData()).getFileHandle().path();
    }
}
