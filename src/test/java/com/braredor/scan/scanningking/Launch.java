/*
 * Starts the local HTTP server, launches SplashActivity through the launcher intent the way a
 * first start would, and waits until the first dialog is showing. It then draws the activity and
 * that dialog into one PNG under target/launch and prints the visible texts of each. main runs
 * this class through JUnitCore so it can start as a plain program, and the exit code reports
 * whether the test passed. The server has to be up before the activity is built, and the dialog
 * has to be showing before anything is drawn.
 */
package com.braredor.scan.scanningking;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: starts the stand-in server, launches the launcher screen as a first-time
 * user would, and writes target/launch/screen.png of what it shows, printing its visible texts.
 * Run with: mvn -q test-compile exec:exec@launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    public static void main(String[] args) {
        // JUnitCore honours @RunWith, so the Robolectric runner and its native graphics mode still
        // apply when this class is started from main rather than by a test runner.
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Exit code 0 only when every test passed; each failure's stack trace is printed first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        TestSupport.startServer();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Keeps polling until a dialog exists and is showing; drawing earlier would capture a
        // screen with no dialog on it.
        TestSupport.waitFor(() -> TestSupport.latestDialog() != null && TestSupport.latestDialog().isShowing());
        Dialog dialog = TestSupport.latestDialog();
        View screen = splash.getWindow().getDecorView();
        View dialogView = dialog.getWindow().getDecorView();
        // The bitmap is sized from the activity's decor view, which setup() has already laid out,
        // so its width and height are not zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // Covers the drawn screen with black at alpha 100 of 255, about 39 percent, before the
        // dialog is drawn, so only the background is dimmed.
        canvas.drawColor(Color.argb(100, 0, 0, 0));
        // Centers the dialog: on a 1080x1920 screen with a 960x600 dialog the canvas moves by (60,
        // 660) before the dialog is drawn.
        canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
        dialogView.draw(canvas);
        File out = new File("target/launch/screen.png");
        // Creates target/launch on the first run; if the folder already exists the false result is
        // ignored.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + TestSupport.visibleTexts(screen));
        System.out.println("dialog: " + TestSupport.visibleTexts(dialogView));
        System.out.println("picture: " + out.getAbsolutePath());
    }
}
