/*
 * Builds the main screen under Robolectric, draws its whole window into a bitmap and saves that
 * bitmap as a PNG file.
 */
package com.briteren.android.calridex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The program's start here (README): Robolectric plays the host, creating the app's own CalriDexApplication
 * from the manifest and launching MainActivity; the screen is written to the PNG named by -Dscreenshot.
 * Left out of the test run; run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Start {
    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume, so the decor view has been
        // measured and laid out at the screen size set by the qualifiers before it is drawn.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which for the qualifiers above is 411
        // by 891 dp in pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Without -Dscreenshot the file is main-screen.png, relative to the working directory of
        // the test run.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screenshot", "main-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
