/*
 * Checks on Robolectric that the package's launcher intent names MainActivity, and that each of
 * the three level buttons starts QuizActivity with its own level as the "type" extra.
 */
package com.elnedor.mbdlearnandcount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachLevelButtonStartsTheQuizWithItsType() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        int[] buttons = {R.id.btn_easy, R.id.btn_medium, R.id.btn_hard};
        String[] types = {"easy", "medium", "hard"};
        // buttons and types are paired by index, and getNextStartedActivity removes each started
        // intent from the queue, so every click is checked only against the intent it produced.
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(QuizActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getStringExtra("type"));
        }
    }
}
