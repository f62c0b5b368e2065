/*
 * Follows a first launch from the login screen. At first the game controller is not ready; after
 * 80 frames the theme picker opens. After the picker's start button and 60 more frames, the login
 * view is gone, the toolbar and function bar show, and the controller is ready.
 */
package com.st.classiccard.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.funcard.klondike.solitaire.R;
import com.st.classiccard.GameApp;
import com.st.classiccard.solitaire.dialog.ThemeChooseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppRunner.class)
public class StartTest {
    @Test
    public void firstRunPicksThemeThenDeals() {
        Launch app = Launch.start();
        GameApp game = (GameApp) app.game();
        assertTrue(app.activity.findViewById(R.id.login).isShown());
        assertFalse(game.getController().isReady());

        app.frames(80);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals(ThemeChooseDialog.class, picker.getClass());
        picker.findViewById(R.id.start_tv).performClick();
        app.frames(60);

        // The login view is removed from the hierarchy rather than hidden, so findViewById returns
        // null.
        assertNull(app.activity.findViewById(R.id.login));
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.main_toolbar).getVisibility());
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.layout_function_magic).getVisibility());
        assertTrue(game.getController().isReady());
    }
}
