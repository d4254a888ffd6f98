/*
 * Starts whichever activity the package manager's launch intent names, draws its window's decor
 * view into a bitmap and saves the bitmap as a PNG. The screen size comes from the qualifiers on
 * the class, and native graphics mode makes the drawing produce real pixels.
 */
package com.bridania.tubemate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: launches the manifest's launcher activity and writes what it shows
 * to target/start.png. Not part of the test run (run it with -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // Reading the launcher from the package manager means the manifest decides which class
        // starts. A null intent would throw on the next line.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.bridania.tubemate");
        Class<? extends android.app.Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class);
        android.app.Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        // setup() has already laid the window out, so the decor view measures 360 by 640 dp at
        // xhdpi, which is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality of 100 is ignored. The target directory must already
        // exist, or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
