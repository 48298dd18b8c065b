package com.elnedor.mbdlearnandcount;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app on Robolectric as the phone's launcher would, taps a level's button and opens the
 * quiz that the tap asks for: {@code mvn -q test -Dtest=Launch -Dlevel=easy|medium|hard}. It
 * prints the options shown and saves target/menu.png and target/quiz.png. Its name keeps it out
 * of the plain {@code mvn test}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void run() throws Exception {
        // The host's decoder: the emulated player is told that every sound lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The level picks the button id "btn_" + level. A name other than easy, medium or hard
        // finds no button, and the click fails.
        String level = System.getProperty("level", "easy");
        String app = RuntimeEnvironment.getApplication().getPackageName();

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(app);
        MainActivity menu = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        screenshot(menu, "target/menu.png");
        // Without a width and height from setup(), createBitmap in screenshot would throw on a
        // zero size.
        menu.findViewById(menu.getResources().getIdentifier("btn_" + level, "id", app)).performClick();

        // The click only records the intent, so the quiz is built from that recorded intent by
        // hand.
        Intent started = shadowOf(menu).getNextStartedActivity();
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, started).setup().get();
        // This runs a second of queued work, which is the length given to each sound, before the
        // options are read.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        System.out.println(started.getStringExtra("type") + ": " + quiz.mOption1.getText() + " "
                + quiz.mOption2.getText() + " " + quiz.mOption3.getText());
        screenshot(quiz, "target/quiz.png");
    }

    private static void screenshot(Activity activity, String file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
