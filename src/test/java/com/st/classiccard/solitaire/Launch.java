package com.st.classiccard.solitaire;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.ApplicationListener;
import com.funcard.klondike.solitaire.R;
import com.st.classiccard.solitaire.dialog.ThemeChooseDialog;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

/**
 * Test host: starts the launcher activity as the manifest does, then plays the GL thread's part
 * (surface, frames) with the GL device stand-in.
 */
final class Launch {
    static final int WIDTH = 1080;
    static final int HEIGHT = 1920;

    final ActivityController<AndroidLauncher> controller;
    final AndroidLauncher activity;
    final AndroidGraphics graphics;
    private final GL10 gl;

    private Launch(ActivityController<AndroidLauncher> controller) {
        this.controller = controller;
        this.activity = controller.get();
        this.graphics = (AndroidGraphics) activity.getGraphics();
        Object device = GlDevice.create();
        this.gl = (GL10) device;
        graphics.setGL20((GL20) device);
        Gdx.gl = Gdx.gl20 = (GL20) device;
        graphics.getView().layout(0, 0, WIDTH, HEIGHT);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
    }

    static Launch start() {
        // Robolectric's media player plays any music file as one an hour long (a short one, looped, stalls the looper)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        return new Launch(Robolectric.buildActivity(AndroidLauncher.class).setup());
    }

    /** Starts the app and takes the first run's theme picker to the dealt table. */
    static Launch enter() {
        Launch app = start().frames(80);
        Dialog picker = ShadowDialog.getLatestDialog();
        if (picker instanceof ThemeChooseDialog && picker.isShowing()) {
            picker.findViewById(R.id.start_tv).performClick();
        }
        return app.frames(60);
    }

    ApplicationListener game() {
        return activity.getApplicationListener();
    }

    /** Runs frames of 50 ms each, with the UI thread's queue and the clock going along. */
    Launch frames(int count) {
        for (int i = 0; i < count; i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            graphics.onDrawFrame(gl);
        }
        return this;
    }

    /** Lets the given time pass on the UI thread and in the game. */
    Launch idle(Duration duration) {
        return frames((int) Math.max(1, duration.toMillis() / 50));
    }

    /** Taps the GL view at a screen point. */
    Launch tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        frames(1);
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        return frames(2);
    }

    /** Drags on the GL view from one screen point to another. */
    Launch drag(float x1, float y1, float x2, float y2) {
        long now = SystemClock.uptimeMillis();
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y1, 0));
        frames(1);
        for (int i = 1; i <= 5; i++) {
            float x = x1 + (x2 - x1) * i / 5f;
            float y = y1 + (y2 - y1) * i / 5f;
            graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now + 20L * i, MotionEvent.ACTION_MOVE, x, y, 0));
            frames(1);
        }
        graphics.getView().dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x2, y2, 0));
        return frames(2);
    }
}
