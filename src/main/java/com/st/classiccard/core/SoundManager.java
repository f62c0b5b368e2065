/*
 * Loads all sound effects and music once at construction, then plays each only while the matching
 * sound or music setting is on. Settings are read from the data store at start and changed through
 * onSettingChanged; turning music on or off starts or stops the looping background track at once.
 * Collect sounds rotate through ten clips so repeated collects vary.
 */
package com.st.classiccard.core;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.st.classiccard.GameApp;
import com.st.classiccard.core.listener.SettingsListener;
import com.st.classiccard.util.Log2;

/**
 * 声音和音效的设置
 */

public class SoundManager implements SettingsListener {
    private boolean debug;

    private Sound moveSound;
    private Sound fairySound;
    private Sound wrongSound;
    private Sound dealSound;
    private Sound fireworkSound;
    private Sound[] collectSounds = new Sound[10];
    /**
     * Static, so the rotation position is shared by every SoundManager and carries over to a new
     * one.
     */
    private static int collectIndex = 0;

    private Music allCollectedMusic;
    private Music bgMusic;

    private GameApp app;
    private AssetLoader loader = null;

    private boolean soundEnabled = true;
    private boolean musicEnabled = true;

    public SoundManager(GameApp app) {
        debug=!Log2.isRelease();
        this.app = app;
        soundEnabled = (boolean) this.app.getDataStore().get("key_setting_sound");
        musicEnabled = (boolean) this.app.getDataStore().get("key_setting_music");
        loader = this.app.getAssetLoader();
        // Loading completes in the constructor, so every play method can use its sound right away.
        loadAll();
    }

    private void loadAll() {
        loader.loadSound("sound/move.ogg");
        loader.loadSound("sound/fairywand.ogg");
        loader.loadSound("sound/wrong.ogg");
        loader.loadSound("sound/deal.ogg");
        loader.loadSound("sound/firework.ogg");
        loader.loadMusic("sound/music.ogg");
        for (int i = 1; i <= 10; i++) {
            // The loop queues collect_1 through collect_10, which are later stored at indices 0 to
            // 9.
            loader.loadSound(String.format("sound/collect_%s.ogg", i));
        }
        loader.loadMusic("sound/collect_all.ogg");

        // Blocks until all queued files are loaded, so the get calls below can succeed.
        loader.finishLoading();

        moveSound = loader.getSound("sound/move.ogg");
        fairySound = loader.getSound("sound/fairywand.ogg");
        wrongSound = loader.getSound("sound/wrong.ogg");
        dealSound = loader.getSound("sound/deal.ogg");
        fireworkSound = loader.getSound("sound/firework.ogg");
        bgMusic = loader.getMusic("sound/music.ogg");

        for (int i = 1; i <= 10; i++) {
            collectSounds[i - 1] = loader.getSound(String.format("sound/collect_%s.ogg", i));
        }
        allCollectedMusic = loader.getMusic("sound/collect_all.ogg");
    }


    @Override
    public void onSettingChanged(String key, Object value) {
        if (key == null || value == null) {
            return;
        }
        // endsWith is called on the setting name, so a key matches when it equals the name or any
        // trailing part of it, such as "_sound".
        if ("key_setting_sound".endsWith(key)) {
            soundEnabled = (boolean) value;
        } else if ("key_setting_music".endsWith(key)) {
            musicEnabled = (boolean) value;
            // Music changes take effect at once; sound changes apply on the next play call.
            updateMusic();
        } else {
            return;
        }
        if (debug)
            Log2.log("SoundManager", "onSettingsChange-" +
                    "enableSound:" + soundEnabled + ",enableMusic:" + musicEnabled);
    }


    public void updateMusic() {
        if (!musicEnabled) {
            bgMusic.stop();
        } else {
            // A track already playing is left running so it does not restart from the beginning.
            if (!bgMusic.isPlaying()) {
                bgMusic.setLooping(true);
                bgMusic.play();
            }
        }
    }

    public void pauseMusic() {
        // When music is off, pause and resume do nothing, so resuming never starts the track
        // against the setting.
        if (!musicEnabled) return;
        if (bgMusic.isPlaying()) {
            bgMusic.pause();
        }
    }

    public void resumeMusic() {
        if (!musicEnabled) return;
        if (!bgMusic.isPlaying()) {
            bgMusic.play();
        }
    }

    /*********音效**************/

    public void playMove() {
        if (!soundEnabled) return;
        moveSound.play();
    }

    public void playDeal() {
        if (!soundEnabled) return;
        dealSound.play();
    }

    public void playWrong() {
        if (!soundEnabled) return;
        wrongSound.play();
    }

    public void playFairy() {
        if (!soundEnabled) return;
        fairySound.play();
    }

    public void playFirework() {
        if (!soundEnabled) return;
        fireworkSound.play();
    }

    public void playCollect() {
        if (!soundEnabled) return;
        // Wraps before playing, so after collect_10 the next call plays collect_1 again.
        if (collectIndex >= 10) {
            collectIndex = 0;
        }
        collectSounds[collectIndex].play();
        collectIndex++;
    }

    public void playCollectAll() {
        if (!soundEnabled) return;
        // The all-collected track loops until stopCollectAll, which stops it whether or not sound
        // is enabled.
        if (!allCollectedMusic.isLooping()) {
            allCollectedMusic.setLooping(true);
        }
        allCollectedMusic.play();
    }

    public void stopCollectAll() {
        if (allCollectedMusic.isPlaying())
            allCollectedMusic.stop();
    }
}
