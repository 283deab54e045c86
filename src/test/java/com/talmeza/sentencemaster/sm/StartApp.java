/*
 * Runs the launcher activity through AppRunner on a 360×640dp xxhdpi screen with native graphics.
 * It prints the visible texts of the activity's decor view to standard output and saves a PNG of
 * that view under target. If the picture cannot be made, the run still passes and the error is
 * printed.
 */
package com.talmeza.sentencemaster.sm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.testsupport.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
/**
 * The start command: starts the activity that the manifest names for MAIN/LAUNCHER, follows the
 * activities it starts, prints the visible text of the screen and writes a picture of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = AppRunner.start(AppRunner.launcherIntent());
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        for (String text : AppRunner.visibleTexts(screen))
            System.out.println("  " + text);
        try {
            // The bitmap takes the decor view's laid-out size. A width or height of 0 makes
            // createBitmap throw, and the catch below reports that.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // getAbsoluteFile resolves the relative path against the working directory, so the
            // printed path can be used as is.
            File png = new File("target/start-screen.png").getAbsoluteFile();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png);
        } catch (Throwable e) {
            System.out.println("No picture: " + e);
        }
    }
}
