/*
 * Builds the launcher's splash screen with native graphics, draws its window into a 1080x1920 PNG,
 * and checks that after the splash delay it routes to the user guide. screenshot measures and lays
 * out the decor view at that fixed size before drawing, so the image has set dimensions whatever
 * size the test window has.
 */
package com.symenix.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.symenix.AppTestBase;
import com.symenix.ui.activity.start.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start: launches the manifest's launcher, prints the screen shown and saves a screenshot under target/. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreenTest extends AppTestBase {

    @Test
    public void launcherShowsSplashThenRoutesOn() throws Exception {
        FirstPageActivity splash = Robolectric.buildActivity(FirstPageActivity.class).setup().get();
        System.out.println("Screen shown: " + splash.getClass().getName());
        screenshot(splash.getWindow().getDecorView(), new File("target/start-screen.png"));
        // Two seconds is past the splash's 1.5 s delay; to_user_guid is not set false here as in
        // the start tests, and the guide is expected rather than login.
        idleFor(2000);
        Intent next = nextStarted(splash);
        System.out.println("Next screen: " + next.getComponent().getClassName());
        assertEquals(UserGuidanceActivity.class.getName(), next.getComponent().getClassName());
    }

    static void screenshot(View root, File file) throws Exception {
        // EXACTLY specs force a 1080x1920 layout whatever the window's own size, and draw then
        // paints the whole tree onto a bitmap of that size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality 100 is ignored; FileOutputStream fails if target/ does
        // not exist, and try-with-resources closes the file even when compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}
