/*
 * Renders whichever activity the manifest names as launcher into a PNG. The launch intent gives
 * the class, Robolectric runs that activity through setup with the same intent, and its decor view
 * is drawn onto a bitmap of the same size. The native graphics mode is what makes the drawing
 * produce real pixels.
 */
package com.galvevo.kangaroodownload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start here: Robolectric launches the launcher activity of the manifest, as a phone
 * would, and the screen is saved to target/screenshot.png. Not run by a plain `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotLauncher {

    @Test
    public void launch() throws Exception {
        // Uses the package manager's launcher entry instead of a fixed class. If the manifest
        // declares no launcher, this is null and the next line throws a NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        View decor = Robolectric.buildActivity(launcher, launch).setup().get().getWindow().getDecorView();
        // Width and height come from the layout pass that setup() ran. A zero size makes
        // createBitmap throw IllegalArgumentException.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The path is relative to the working directory, so the target folder must already exist
        // or FileOutputStream throws; the quality 100 is ignored for PNG.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
