/*
 * Builds the managers, the table and the controller in create, then runs each frame by acting the
 * table, updating the controller and drawing. Navigator calls and the toolbar buttons come from
 * the UI thread, so they are wrapped in a NavigatorTask, FlyTask or SettingTask and posted to the
 * GL thread. There, run and applySetting dispatch them to the controller and the managers.
 * canUseMagic is the one call that reaches the controller directly and answers at once. Before
 * create runs, every field except the listener is null.
 */
package com.st.classiccard;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.st.classiccard.core.AssetLoader;
import com.st.classiccard.core.GameController;
import com.st.classiccard.core.SettingsManager;
import com.st.classiccard.core.SoundManager;
import com.st.classiccard.core.ThemeManager;
import com.st.classiccard.core.actor.action.FlyCallback;
import com.st.classiccard.core.api.Navigator;
import com.st.classiccard.core.bridge.GameListener;
import com.st.classiccard.core.listener.SettingsListener;
import com.st.classiccard.core.ui.GameEventRelay;
import com.st.classiccard.game.model.Round;
import com.st.classiccard.scene.GameTable;
import com.st.classiccard.solitaire2.DataStore;

/**
 * The libGDX game. It is built on the Android UI thread before the GL context exists, so every
 * asset is loaded in create(). Calls from the Android side are handed to the GL thread.
 */
public class GameApp implements ApplicationListener, Navigator, SettingsListener {
    private final GameListener listener;
    private AssetLoader assetLoader;
    private ThemeManager themeManager;
    private SoundManager soundManager;
    private SettingsManager settingsManager;
    private GameEventRelay eventRelay;
    private GameTable table;
    private GameController controller;

    public GameApp(GameListener listener) {
        this.listener = listener;
    }

    @Override
    public void create() {
        assetLoader = new AssetLoader();
        themeManager = new ThemeManager(this);
        soundManager = new SoundManager(this);
        settingsManager = new SettingsManager(this);
        eventRelay = new GameEventRelay(this);
        table = new GameTable(this);
        // The controller takes the table, so the table has to be built first.
        controller = new GameController(this, table);
        // The table receives all touch input, and catching BACK keeps the system from acting on
        // that key itself.
        Gdx.input.setInputProcessor(table);
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        soundManager.updateMusic();
        // The Android side is told only after every manager, the table and the controller exist.
        listener.onGameLoaded();
    }

    @Override
    public void resize(int width, int height) {
        // The true argument centres the camera in the new viewport.
        table.getViewport().update(width, height, true);
    }

    @Override
    public void render() {
        float delta = Gdx.graphics.getDeltaTime();
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The table's actions run first, then the controller's update, and only then is the frame
        // drawn, so the picture shows the state after both.
        table.act(delta);
        controller.updateGame(delta);
        table.draw();
    }

    @Override
    public void pause() {
        soundManager.pauseMusic();
    }

    @Override
    public void resume() {
        soundManager.resumeMusic();
    }

    @Override
    public void dispose() {
        table.dispose();
    }

    // Navigator: called on the UI thread.

    @Override
    public void show(Round round) {
        Gdx.app.postRunnable(new NavigatorTask(this, NavigatorTask.SHOW, round));
    }

    @Override
    public void startGame(Round round) {
        // Starting a game takes the same path as showing a round.
        show(round);
    }

    @Override
    public void flyTo(int fromX, int fromY, int toX, int toY, FlyCallback callback) {
        Gdx.app.postRunnable(new FlyTask(this, fromX, fromY, toX, toY, callback));
    }

    @Override
    public void onGameWon() {
        Gdx.app.postRunnable(new NavigatorTask(this, NavigatorTask.GAME_WON, null));
    }

    @Override
    public void exit() {
        Gdx.app.postRunnable(new NavigatorTask(this, NavigatorTask.EXIT, null));
    }

    @Override
    public void onEnter() {
        Gdx.app.postRunnable(new NavigatorTask(this, NavigatorTask.ENTER, null));
    }

    /** The magic wand: answers at once whether the wand acts; its flight then runs on the table. */
    public boolean canUseMagic(int x, int y, int width, int height) {
        // This answers false while create has not yet built the controller.
        return controller != null && controller.useMagic(x, y, width, height);
    }

    /** The toolbar's hint button. */
    public void hint() {
        Gdx.app.postRunnable(new NavigatorTask(this, NavigatorTask.HINT, null));
    }

    /** The toolbar's undo button. */
    public void undo() {
        Gdx.app.postRunnable(new NavigatorTask(this, NavigatorTask.UNDO, null));
    }

    /** The auto-collect button. */
    public void autoCollect() {
        Gdx.app.postRunnable(new NavigatorTask(this, NavigatorTask.COLLECT, null));
    }

    public GameController getController() {
        return controller;
    }

    /** Runs a Navigator call on the GL thread. */
    void run(int call, Round round) {
        switch (call) {
            case NavigatorTask.SHOW:
                // The toolbar is switched off only when the controller is not already blocked; the
                // round starts and the music resumes in either case.
                if (!controller.isBlocked()) {
                    listener.setToolbarEnabled(false);
                }
                controller.startRound(round);
                soundManager.resumeMusic();
                break;
            case NavigatorTask.GAME_WON:
                controller.onGameWon();
                break;
            case NavigatorTask.EXIT:
                controller.onHide();
                break;
            case NavigatorTask.ENTER:
                controller.onShow();
                break;
            case NavigatorTask.HINT:
                // No hint is searched for while the controller is busy, and onNoHint is sent only
                // when showHint finds no move.
                if (!controller.isBusy() && !controller.showHint()) {
                    listener.onNoHint();
                }
                break;
            case NavigatorTask.UNDO:
                controller.undo();
                break;
            case NavigatorTask.COLLECT:
                controller.autoCollect();
                break;
        }
    }

    /** Setting changes from the Android side (UI thread), applied on the GL thread. */
    @Override
    public void onSettingChanged(String key, Object value) {
        // A change that arrives while Gdx.app is still null is dropped, not queued.
        if (Gdx.app != null) {
            Gdx.app.postRunnable(new SettingTask(this, key, value));
        }
    }

    void applySetting(String key, Object value) {
        // All three managers are set together in create, so a null theme manager means create has
        // not run and the change is ignored.
        if (themeManager == null) {
            return;
        }
        themeManager.onSettingChanged(key, value);
        soundManager.onSettingChanged(key, value);
        settingsManager.onSettingChanged(key, value);
    }

    public GameListener getListener() {
        return listener;
    }

    public AssetLoader getAssetLoader() {
        return assetLoader;
    }

    public ThemeManager getThemeManager() {
        return themeManager;
    }

    public DataStore getDataStore() {
        return DataStore.getInstance(this);
    }

    /**
     * This returns the app itself, since the app holds every manager.
     */
    public GameApp getManagers() {
        return this;
    }

    public GameEventRelay getEventRelay() {
        return eventRelay;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public SettingsManager getSettingsManager() {
        return settingsManager;
    }
}
