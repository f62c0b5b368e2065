package com.st.classiccard.scene;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.st.classiccard.core.bridge.GameListener;

/**
 * The device back key goes to the Android side, which asks before leaving.
 */
class BackKeyListener extends InputListener {
    final GameListener bridge;

    BackKeyListener(GameListener bridge) {
        this.bridge = bridge;
    }

    @Override
    public boolean keyDown(InputEvent event, int keycode) {
        if (keycode == Input.Keys.BACK) {
            bridge.onBack();
            return true;
        }
        return false;
    }
}
