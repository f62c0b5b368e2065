package com.st.classiccard.solitaire;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start: runs the app from its launcher activity to the dealt table and saves a
 * picture of the window to target/start.png (tests run in target/). Run alone: mvn -B -q test -Dtest=StartApp
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Launch app = Launch.enter();
        View window = app.activity.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(Launch.WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Launch.HEIGHT, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, Launch.WIDTH, Launch.HEIGHT);
        Bitmap picture = Bitmap.createBitmap(Launch.WIDTH, Launch.HEIGHT, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
