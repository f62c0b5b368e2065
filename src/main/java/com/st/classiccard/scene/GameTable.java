/*
 * Sets up the stage on an extend viewport of at least 1080 by 1400 world units. It adds the
 * background before the status bar, so the bar draws over it, and registers for the background
 * setting and the back key. Each draw first stretches the background to the stage's current size,
 * which the extend viewport can make larger than that minimum.
 */
package com.st.classiccard.scene;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.st.classiccard.GameApp;
import com.st.classiccard.actor.CardActor;
import com.st.classiccard.core.listener.SettingsListener;

/**
 * The table: a stage 1080 units wide with y going down, holding the background, the status bar
 * and the cards. The background follows the theme setting.
 */
public class GameTable extends Stage implements SettingsListener {
    private final GameApp app;
    private final CardActor background;
    private final Hud hud;

    public GameTable(GameApp app) {
        super(new ExtendViewport(1080f, 1400f, createCamera()));
        this.app = app;
        background = new CardActor(app.getThemeManager().getBackgroundRegion());
        // The background is never the target of a touch, so input goes to the actors above it.
        background.setTouchable(Touchable.disabled);
        addActor(background);
        hud = new Hud(app);
        addActor(hud);
        app.getThemeManager().addListener("key_setting_background", this);
        addListener(new BackKeyListener(app.getListener()));
    }

    private static OrthographicCamera createCamera() {
        OrthographicCamera camera = new OrthographicCamera();
        camera.setToOrtho(true);
        return camera;
    }

    @Override
    public void draw() {
        background.setSize(getWidth(), getHeight());
        super.draw();
    }

    public Hud getHud() {
        return hud;
    }

    public void detach(Actor actor) {
        actor.remove();
    }

    @Override
    public void onSettingChanged(String key, Object value) {
        TextureRegion old = background.getRegion();
        background.setRegion(app.getThemeManager().getBackgroundRegion());
        // The old texture is disposed only when the new region uses a different one; if they
        // shared a texture, disposing it would free the one still on screen.
        if (old != null && old.getTexture() != background.getRegion().getTexture()) {
            old.getTexture().dispose();
        }
    }
}
