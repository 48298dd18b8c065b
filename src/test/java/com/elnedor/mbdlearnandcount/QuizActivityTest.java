/*
 * Drives QuizActivity on Robolectric: each test starts it with a level's "type" extra, advances
 * the main looper's clock with idle so that timed sounds and view changes happen, and then
 * inspects views, sounds and the vibrator. setUp makes every emulated MediaPlayer report a
 * one-second length and records each created player's shadow in players. That lets tests read
 * which sounds were played and in what order. Private state is reached by reflection: list calls a
 * level's question builder, and shown reads the question at myIndex. fromList matches what the
 * screen shows against a level's list.
 */
package com.elnedor.mbdlearnandcount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    /**
     * Doubles as the "type" extras and as suffixes of the builder method names that list calls.
     */
    private static final String[] LEVELS = {"easy", "medium", "hard"};

    /**
     * Shadows in the order their players were created, so the last entry is the most recent sound;
     * the stop test clears it between rounds.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // The host's decoder: Robolectric's player is told that every sound lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Without this listener the tests could not see which raw resource each player was given.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private ActivityController<QuizActivity> start(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class)
                .putExtra("type", type);
        // setup runs create, start and resume, and the returned controller lets a test pause and
        // stop the activity later.
        return Robolectric.buildActivity(QuizActivity.class, intent).setup();
    }

    private static void idle(long millis) {
        // Runs every main-looper task due within the next millis; with each sound lasting 1000 ms,
        // idle(5000) covers the intro and three question sounds.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    @SuppressWarnings("unchecked")
    private static List<QuizPojo> list(QuizActivity activity, String level) throws Exception {
        // For example, "easy" becomes createQuizQuestionEasy.
        Method create = QuizActivity.class.getDeclaredMethod("createQuizQuestion"
                + Character.toUpperCase(level.charAt(0)) + level.substring(1));
        create.setAccessible(true);
        return (List<QuizPojo>) create.invoke(activity);
    }

    @SuppressWarnings("unchecked")
    private static QuizPojo shown(QuizActivity activity) throws Exception {
        Field field = QuizActivity.class.getDeclaredField("quizArrayList");
        field.setAccessible(true);
        // The question on screen is the entry of quizArrayList at myIndex.
        return ((List<QuizPojo>) field.get(activity)).get(activity.myIndex);
    }

    /** The entry of a level's list whose images and options the screen shows, or null. */
    private static QuizPojo fromList(QuizActivity activity, String level) throws Exception {
        // Returns the first entry whose six images and three option texts all equal the screen's,
        // or null if none does.
        for (QuizPojo pojo : list(activity, level)) {
            if (pojo.getM1() == imageOf(activity.m1) && pojo.getM2() == imageOf(activity.m2)
                    && pojo.getM3() == imageOf(activity.m3) && pojo.getM4() == imageOf(activity.m4)
                    && pojo.getM5() == imageOf(activity.m5) && pojo.getM6() == imageOf(activity.m6)
                    && pojo.getOption1().equals(activity.mOption1.getText().toString())
                    && pojo.getOption2().equals(activity.mOption2.getText().toString())
                    && pojo.getOption3().equals(activity.mOption3.getText().toString())) {
                return pojo;
            }
        }
        return null;
    }

    private static int imageOf(ImageView view) {
        // getCreatedFromResId gives the resource id the drawable was loaded from, which is
        // comparable with a QuizPojo's image ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String name(int id) {
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
    }

    private static int lastSound(List<ShadowMediaPlayer> players) {
        // Needs at least one created player, otherwise get throws IndexOutOfBoundsException.
        return players.get(players.size() - 1).getSourceResId();
    }

    private static List<TextView> options(QuizActivity activity) {
        return Arrays.asList(activity.mOption1, activity.mOption2, activity.mOption3);
    }

    private static TextView option(QuizActivity activity, boolean right) {
        for (TextView view : options(activity)) {
            // right true finds the first option whose text equals myAnswer; false finds the first
            // that differs.
            if (view.getText().toString().equals(activity.myAnswer) == right) {
                return view;
            }
        }
        throw new AssertionError("no such option");
    }

    /** The counters of a row that the last drawing laid out with a width, in the order shown. */
    private static List<ImageView> counters(LinearLayout row) {
        List<ImageView> drawn = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            // A positive width marks a counter that was drawn; 0, MATCH_PARENT (-1) and
            // WRAP_CONTENT (-2) are skipped.
            if (row.getChildAt(i).getLayoutParams().width > 0) {
                drawn.add((ImageView) row.getChildAt(i));
            }
        }
        return drawn;
    }

    @Test
    public void eachLevelShowsQuestionsOfItsListWithTheirCounters() throws Exception {
        for (String level : LEVELS) {
            QuizActivity activity = start(level).get();
            idle(1000);
            // The questions are picked at random: Next is tapped until an addition and a
            // subtraction have both been checked.
            boolean added = false, takenAway = false;
            // Stops as soon as both kinds have been seen; after 100 rounds the assertion below
            // fails instead.
            for (int round = 0; round < 100 && !(added && takenAway); round++) {
                QuizPojo pojo = fromList(activity, level);
                assertNotNull(level, pojo);
                // m1 must be hidden exactly when its image's entry name contains "0".
                assertEquals(name(pojo.getM1()).contains("0") ? View.INVISIBLE : View.VISIBLE,
                        activity.m1.getVisibility());
                assertEquals(View.INVISIBLE, activity.m5.getVisibility());
                assertEquals(View.INVISIBLE, activity.m6.getVisibility());
                // Called only for its check: it throws when no option holds the answer.
                option(activity, true);

                // Example: for 12-5 the answer is "7" and minusValue is 5, so total is 12. mObject
                // draws 10 counters and mObject1 draws 2. The last five (indices 7 to 11) use the
                // "new_" image and are animated, and mObject1 is visible. For 3+4, total is 7,
                // every counter is plain and still, and mObject1 is GONE.
                int total = Integer.parseInt(pojo.getAnswer()) + pojo.minusValue;
                List<ImageView> counters = counters(activity.mObject);
                assertEquals(level, Math.min(total, 10), counters.size());
                counters.addAll(counters(activity.mObject1));
                assertEquals(level, total, counters.size());
                // The first counter is never taken away, so it names the plain image.
                String plain = name(imageOf(counters.get(0)));
                assertFalse(plain.startsWith("new_"));
                for (int i = 0; i < total; i++) {
                    // The counters taken away are the last minusValue ones.
                    boolean light = i >= total - pojo.minusValue;
                    assertEquals(light ? "new_" + plain : plain, name(imageOf(counters.get(i))));
                    assertEquals(light, counters.get(i).getAnimation() != null);
                }
                assertEquals(total > 10 ? View.VISIBLE : View.GONE, activity.mObject1.getVisibility());
                added |= pojo.minusValue == 0;
                takenAway |= pojo.minusValue > 0;
                activity.mNext.performClick();
            }
            assertTrue(level, added && takenAway);
        }
    }

    @Test
    public void theIntroIsFollowedByTheQuestionsThreeSounds() throws Exception {
        QuizActivity activity = start("medium").get();
        idle(5000);
        QuizPojo pojo = shown(activity);
        List<Integer> played = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            played.add(player.getSourceResId());
        }
        // Exactly four sounds, in this order: the intro, then s1, s2 and s3.
        assertEquals(Arrays.asList(R.raw.quiz_time, pojo.getS1(), pojo.getS2(), pojo.getS3()), played);
    }

    @Test
    public void aRightAnswerShowsTheResultAndThenNext() throws Exception {
        QuizActivity activity = start("hard").get();
        idle(5000);
        option(activity, true).performClick();

        for (TextView view : options(activity)) {
            assertEquals(View.INVISIBLE, view.getVisibility());
        }
        // m5 is hidden when its image's entry name contains "0", while m6 is always shown after a
        // right answer.
        assertEquals(name(shown(activity).m5).contains("0") ? View.INVISIBLE : View.VISIBLE,
                activity.m5.getVisibility());
        assertEquals(View.VISIBLE, activity.m6.getVisibility());
        assertEquals(R.raw.right_click, lastSound(players));
        assertEquals(View.INVISIBLE, activity.mNext.getVisibility());
        idle(1000);
        // Next stays hidden for the first second after the right answer.
        assertEquals(View.VISIBLE, activity.mNext.getVisibility());
    }

    @Test
    public void aWrongAnswerShakesVibratesAndKeepsTheOptions() {
        QuizActivity activity = start("easy").get();
        idle(5000);
        TextView wrong = option(activity, false);
        wrong.performClick();

        assertEquals(R.raw.wrong_click, lastSound(players));
        assertNotNull(wrong.getAnimation());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        for (TextView view : options(activity)) {
            assertEquals(View.VISIBLE, view.getVisibility());
        }
    }

    @Test
    public void nextBringsAnotherQuestionOfTheSameLevel() throws Exception {
        QuizActivity activity = start("easy").get();
        idle(5000);
        QuizPojo first = shown(activity);
        option(activity, true).performClick();
        idle(1000);
        activity.mNext.performClick();

        // Only checks that a different entry is now at myIndex.
        assertNotSame(first, shown(activity));
        assertNotNull(fromList(activity, "easy"));
        assertEquals(View.INVISIBLE, activity.m5.getVisibility());
        assertEquals(View.INVISIBLE, activity.m6.getVisibility());
        assertEquals(View.INVISIBLE, activity.mNext.getVisibility());
        for (TextView view : options(activity)) {
            assertEquals(View.VISIBLE, view.getVisibility());
        }
        // The new question starts reading aloud at once with its first sound.
        assertEquals(shown(activity).getS1(), lastSound(players));
    }

    @Test
    public void homeFinishesTheScreen() {
        QuizActivity activity = start("hard").get();
        activity.mHome.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stoppingReleasesTheSoundAndShowsNext() {
        ActivityController<QuizActivity> controller = start("medium");
        controller.pause().stop();
        // The first player is the intro's, and stopping has released it.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(View.VISIBLE, controller.get().mNext.getVisibility());
    }

    /** A tap while the question is read aloud, or Next after it, leaves no sound going after stop. */
    @Test
    public void stoppingAfterATapDuringTheQuestionEndsEverySound() {
        for (boolean right : new boolean[] {false, true}) {
            // Cleared so that this round counts only its own players.
            players.clear();
            ActivityController<QuizActivity> controller = start("medium");
            // The intro ends at 1000 ms, so at 1500 ms the question is being read aloud.
            idle(1500);
            option(controller.get(), right).performClick();
            if (right) {
                idle(1000);
                controller.get().mNext.performClick();
                // 600 ms into the next question's reading.
                idle(600);
            }
            controller.pause().stop();
            int made = players.size();
            idle(10000);
            // No sound may be created after stop, even with 10 s of queued tasks run, and every
            // player must be released.
            assertEquals(made, players.size());
            for (ShadowMediaPlayer player : players) {
                assertEquals(ShadowMediaPlayer.State.END, player.getState());
            }
        }
    }

    @Test
    public void countersAreTallerOnLargeScreens() {
        QuizActivity normal = start("easy").get();
        idle(1000);
        assertEquals(40, normal.mObject.getChildAt(0).getLayoutParams().height);

        // Adds the large screen-size qualifier to the configuration, which applies to activities
        // started after this call.
        RuntimeEnvironment.setQualifiers("+large");
        QuizActivity large = start("easy").get();
        idle(1000);
        assertEquals(80, large.mObject.getChildAt(0).getLayoutParams().height);
    }

    /** Every question reads aloud the numbers that it shows, and its answer is the shown result. */
    @Test
    public void everyQuestionReadsItsNumbersAndAnswersItsSum() throws Exception {
        QuizActivity activity = start("easy").get();
        for (String level : LEVELS) {
            for (QuizPojo pojo : list(activity, level)) {
                // Example: images whose entry names end in 1 and 2 give 12, so s1 must be named
                // "sound12". The second number comes from a single image.
                int first = 10 * digit(pojo.getM1()) + digit(pojo.getM2());
                int second = digit(pojo.getM4());
                // The operator is read from the m3 image's entry-name prefix.
                boolean add = name(pojo.getM3()).startsWith("add_");
                String sum = level + " " + first + (add ? "+" : "-") + second;
                assertEquals(sum, "sound" + first, name(pojo.getS1()));
                assertEquals(sum, add ? R.raw.plus : R.raw.minus, pojo.getS2());
                assertEquals(sum, "sound" + second, name(pojo.getS3()));
                assertEquals(sum, add ? 0 : second, pojo.minusValue);
                // The shown result is read the same way from m5 and m6, and must equal the sum or
                // difference.
                String result = String.valueOf(10 * digit(pojo.getM5()) + digit(pojo.getM6()));
                assertEquals(sum, String.valueOf(add ? first + second : first - second), result);
                assertEquals(sum, result, pojo.getAnswer());
                assertTrue(sum, Arrays.asList(pojo.getOption1(), pojo.getOption2(), pojo.getOption3())
                        .contains(result));
            }
        }
    }

    private static int digit(int image) {
        String name = name(image);
        // Reads the entry name's last character as a digit: a name ending in '7' gives 7. Any
        // other final character yields a value outside 0 to 9.
        return name.charAt(name.length() - 1) - '0';
    }
}
