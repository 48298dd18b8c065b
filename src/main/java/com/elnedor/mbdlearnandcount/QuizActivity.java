/*
 * Runs one counting quiz screen: it shows a question with pictures and three answer options, and
 * reads the question aloud as a chain of sounds. onCreate picks a question list by the "type"
 * extra and shows a random question with createMyView. It then plays an intro sound whose
 * completion starts sound1, sound2 and sound3 in turn, and each step replaces the shared mp_object
 * field. A tap on an option goes through checkAnswer, which reveals the result or shakes the
 * option. A correct answer shows Next once its sound ends, and Next loads another question and
 * starts the sound chain again.
 */
package com.elnedor.mbdlearnandcount;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

/**
 * The activity is the click listener for the three option texts and the Next and Home buttons, and
 * onClick tells them apart by view id.
 */
public class QuizActivity extends Activity implements View.OnClickListener {


    /**
     * Option labels; checkAnswer compares their shown text, not any stored index, with myAnswer.
     */
    TextView mOption1, mOption2, mOption3;
    /**
     * myAnswer is the current question's answer string, and getImageName is the string looked up
     * from the pojo's m5 resource, which checkAnswer tests for "0".
     */
    String myAnswer, getImageName;
    /**
     * Raw sound ids for the current question, played in order by sound1, sound2 and sound3.
     */
    Integer s1, s2, s3;
    /**
     * Rows that hold the counting pictures: the first ten go in mObject and the rest in mObject1.
     */
    LinearLayout mObject, mObject1;

    /**
     * Views found from the layout and filled from the current question's six image resources; m5
     * and m6 stay hidden until the right answer is chosen.
     */
    ImageView m1, m2, m3, m4, m5, m6;

    ImageButton mNext, mHome;
    /**
     * Questions for the chosen level, built once in onCreate and picked at random by createMyView.
     */
    private ArrayList<QuizPojo> quizArrayList;
    private Random randomGenerator;
    /**
     * Index of the question on screen; createMyView uses it to keep the same entry from coming up
     * twice in a row. It starts at 0.
     */
    int myIndex;
    Animation shake;
    /**
     * width is mObject's measured width, set by the layout listener, and objectHeight is the
     * picture height in pixels chosen from the screen tag.
     */
    int width, objectHeight;
    String type;
    /**
     * Number of solid pictures, parsed from myAnswer.
     */
    int getAnswer = 0;
    /**
     * Number of extra animated pictures shown after the solid ones, taken from the pojo.
     */
    int minusValue = 0;
    /**
     * Player for whichever step of the spoken question is current; each step replaces it, so it
     * refers only to the latest player.
     */
    private MediaPlayer mp_object;
    /**
     * Player for the right or wrong click sound, kept so onStop can release it.
     */
    private MediaPlayer mp_click;

    /**
     * Index into mImage and imageLight, chosen at random per question so all pictures of one
     * question share one kind.
     */
    int objectIndex;
    /**
     * Solid picture for each object kind, by objectIndex; it must stay the same length and order
     * as imageLight.
     */
    Integer[] mImage = {R.drawable.carrot, R.drawable.object1,
            R.drawable.object2,
            R.drawable.object3,
            R.drawable.object4,
            R.drawable.apple};

    /**
     * Light version of each object kind in mImage, at the same index, used for the extra animated
     * pictures.
     */
    Integer[] imageLight = {R.drawable.new_carrot, R.drawable.new_object1,
            R.drawable.new_object2,
            R.drawable.new_object3,
            R.drawable.new_object4,
            R.drawable.new_apple};

    /**
     * Root layout whose tag tells the screen size.
     */
    RelativeLayout screenTag;

    /**
     * Views are looked up before the question list is built, because createMyView and the sound
     * chain write to them at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        mOption1 = findViewById(R.id.tv_option1);
        mOption2 = findViewById(R.id.tv_option2);
        mOption3 = findViewById(R.id.tv_option3);

        mObject = findViewById(R.id.ll_object);
        mObject1 = findViewById(R.id.ll_object1);

        screenTag = findViewById(R.id.rl_layout);

        m1 = findViewById(R.id.iv_m1);
        m2 = findViewById(R.id.iv_m2);
        m3 = findViewById(R.id.iv_m3);
        m4 = findViewById(R.id.iv_m4);
        m5 = findViewById(R.id.iv_m5);
        m6 = findViewById(R.id.iv_m6);

        mNext = findViewById(R.id.ib_next);
        mHome = findViewById(R.id.ib_home);

        // A root tag of "large" gives 80-pixel pictures and any other tag 40; a layout without a
        // tag would throw here.
        if (screenTag.getTag().toString().equals("large")) {
            objectHeight = 80;

        } else {
            objectHeight = 40;
        }

        // The listener removes itself on its first call, so width is read once after the first
        // layout pass; before then width is 0.
        mObject.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    mObject.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    mObject.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // showImage splits this width into elevenths per picture, so a 1100-pixel row
                // gives 100-pixel-wide pictures.
                width = mObject.getMeasuredWidth();
            }
        });

        // The caller must pass the "type" extra; "easy" and "medium" pick those lists and any
        // other value picks the hard list.
        type = getIntent().getStringExtra("type");

        if (type.equals("easy")) {
            quizArrayList = createQuizQuestionEasy();
        } else if (type.equals("medium")) {
            quizArrayList = createQuizQuestionMedium();
        } else {
            quizArrayList = createQuizQuestionHard();
        }

        // The question is drawn before the intro sound, so s1 is set when the intro's completion
        // starts sound1.
        createMyView();
        // Next stays hidden during the first question until a right answer's sound has ended or
        // the screen stops.
        quizTime(R.raw.quiz_time);
        mNext.setVisibility(View.INVISIBLE);

        mOption1.setOnClickListener(this);
        mOption2.setOnClickListener(this);
        mOption3.setOnClickListener(this);
        mNext.setOnClickListener(this);

        mHome.setOnClickListener(this);


    }

    /**
     * Each entry supplies six image resources, three option strings, the answer string, three raw
     * sounds and a count; the answer string must match one option exactly and parse as an integer.
     */
    private ArrayList<QuizPojo> createQuizQuestionHard() {

        ArrayList<QuizPojo> quizArrayList = new ArrayList<>();

        quizArrayList.add(new QuizPojo(R.drawable.red1,                   //c(addition)
                R.drawable.yellow3, R.drawable.add_green, R.drawable.green5,
                R.drawable.red1, R.drawable.red8, "14",
                "15", "18", "18", R.raw.sound13, R.raw.plus, R.raw.sound5, 0));

        quizArrayList.add(new QuizPojo(R.drawable.green1, R.drawable.yellow0,//C(Addition)
                R.drawable.add_pink, R.drawable.pink2,
                R.drawable.green1, R.drawable.red2, "10",
                "11", "12", "12", R.raw.sound10, R.raw.plus, R.raw.sound2, 0));

        quizArrayList.add(new QuizPojo(R.drawable.red1, R.drawable.green2, //C(Addition)
                R.drawable.add_red, R.drawable.green3,
                R.drawable.yellow1, R.drawable.red5, "15",
                "12", "11", "15", R.raw.sound12, R.raw.plus, R.raw.sound3, 0));

        quizArrayList.add(new QuizPojo(R.drawable.pink1, R.drawable.green0, //C(Addition)
                R.drawable.add_yellow, R.drawable.green7,
                R.drawable.green1, R.drawable.red7, "16",
                "17", "18", "17", R.raw.sound10, R.raw.plus, R.raw.sound7, 0));

        quizArrayList.add(new QuizPojo(R.drawable.green1, R.drawable.red4, //C(Addition)
                R.drawable.add_green, R.drawable.red6,
                R.drawable.red2, R.drawable.red0, "18",
                "19", "20", "20", R.raw.sound14, R.raw.plus, R.raw.sound6, 0));

        quizArrayList.add(new QuizPojo(R.drawable.yellow1, R.drawable.green1, //C(Addition)
                R.drawable.add_pink, R.drawable.green8,
                R.drawable.red1, R.drawable.green9, "19",
                "10", "18", "19", R.raw.sound11, R.raw.plus, R.raw.sound8, 0));


        quizArrayList.add(new QuizPojo(R.drawable.green0, R.drawable.yellow6, //C(Addition)
                R.drawable.add_yellow, R.drawable.red5,
                R.drawable.green1, R.drawable.red1, "15",
                "17", "11", "11", R.raw.sound6, R.raw.plus, R.raw.sound5, 0));

        quizArrayList.add(new QuizPojo(R.drawable.green0, R.drawable.green9, //C(Addition)
                R.drawable.add_red, R.drawable.green5,
                R.drawable.green1, R.drawable.red4, "13",
                "14", "15", "14", R.raw.sound9, R.raw.plus, R.raw.sound5, 0));

        quizArrayList.add(new QuizPojo(R.drawable.pink1, R.drawable.green1, //C(Addition)
                R.drawable.add_pink, R.drawable.green5,
                R.drawable.pink1, R.drawable.red6, "16",
                "17", "18", "16", R.raw.sound11, R.raw.plus, R.raw.sound5, 0));

        quizArrayList.add(new QuizPojo(R.drawable.green1, R.drawable.red4, //C(Addition)
                R.drawable.add_green, R.drawable.yellow4,
                R.drawable.green1, R.drawable.red8, "12",
                "18", "20", "18", R.raw.sound14, R.raw.plus, R.raw.sound4, 0));

        quizArrayList.add(new QuizPojo(R.drawable.yellow1, R.drawable.green0, //C(Subtraction)
                R.drawable.minus_pink, R.drawable.green2,
                R.drawable.red0, R.drawable.yellow8, "8",
                "11", "14", "8", R.raw.sound10, R.raw.minus, R.raw.sound2, 2));

        quizArrayList.add(new QuizPojo(R.drawable.green1, R.drawable.pink2, //C(Subtraction)
                R.drawable.minus_red, R.drawable.red3,
                R.drawable.yellow0, R.drawable.red9, "15",
                "11", "9", "9", R.raw.sound12, R.raw.minus, R.raw.sound3, 3));

        quizArrayList.add(new QuizPojo(R.drawable.red1, R.drawable.yellow0, //C(Subtraction)
                R.drawable.minus_yellow, R.drawable.green7,
                R.drawable.green0, R.drawable.pink3, "16",
                "3", "7", "3", R.raw.sound10, R.raw.minus, R.raw.sound7, 7));

        quizArrayList.add(new QuizPojo(R.drawable.pink1, R.drawable.green4, //C(Subtraction)
                R.drawable.minus_green, R.drawable.red6,
                R.drawable.red0, R.drawable.green8, "8",
                "9", "0", "8", R.raw.sound14, R.raw.minus, R.raw.sound6, 6));


        return quizArrayList;
    }

    /**
     * Same entry shape as the hard list, with smaller numbers for the easy level.
     */
    private ArrayList<QuizPojo> createQuizQuestionEasy() {

        ArrayList<QuizPojo> quizArrayList = new ArrayList<>();
        quizArrayList.add(new QuizPojo(R.drawable.green0, R.drawable.red3,  //a(addition)
                R.drawable.add_green, R.drawable.yellow1,
                R.drawable.red0, R.drawable.red4, "1",
                "3", "4", "4", R.raw.sound3, R.raw.plus, R.raw.sound1, 0));

        quizArrayList.add(new QuizPojo(R.drawable.red0, R.drawable.yellow2, // a(Addition)
                R.drawable.add_pink, R.drawable.green2,
                R.drawable.green0, R.drawable.red4, "2",
                "5", "4", "4", R.raw.sound2, R.raw.plus, R.raw.sound2, 0));

        quizArrayList.add(new QuizPojo(R.drawable.green0, R.drawable.green2, // a(Addition)
                R.drawable.add_red, R.drawable.green3,
                R.drawable.yellow0, R.drawable.red5, "3",
                "5", "2", "5", R.raw.sound2, R.raw.plus, R.raw.sound3, 0));

        quizArrayList.add(new QuizPojo(R.drawable.yellow0, R.drawable.green2, // a(Addition)
                R.drawable.add_yellow, R.drawable.green1,
                R.drawable.green0, R.drawable.red3, "2",
                "3", "4", "3", R.raw.sound2, R.raw.plus, R.raw.sound1, 0));

        quizArrayList.add(new QuizPojo(R.drawable.green0, R.drawable.green1, // a(Addition)
                R.drawable.add_green, R.drawable.green1,
                R.drawable.red0, R.drawable.red2, "1",
                "2", "3", "2", R.raw.sound1, R.raw.plus, R.raw.sound1, 0));

        quizArrayList.add(new QuizPojo(R.drawable.green0, R.drawable.pink1, // a(Addition)
                R.drawable.add_pink, R.drawable.green4,
                R.drawable.red0, R.drawable.green5, "5",
                "4", "3", "5", R.raw.sound1, R.raw.plus, R.raw.sound4, 0));

        quizArrayList.add(new QuizPojo(R.drawable.red0, R.drawable.green2, // a(Addition)
                R.drawable.add_yellow, R.drawable.green1,
                R.drawable.green0, R.drawable.red3, "3",
                "4", "5", "3", R.raw.sound2, R.raw.plus, R.raw.sound1, 0));

        quizArrayList.add(new QuizPojo(R.drawable.green0, R.drawable.pink1, // a(Addition)
                R.drawable.add_red, R.drawable.green3,
                R.drawable.green0, R.drawable.red4, "2",
                "3", "4", "4", R.raw.sound1, R.raw.plus, R.raw.sound3, 0));

        quizArrayList.add(new QuizPojo(R.drawable.red0, R.drawable.green3, // a(Addition)
                R.drawable.add_pink, R.drawable.green2,
                R.drawable.yellow0, R.drawable.red5, "3",
                "4", "5", "5", R.raw.sound3, R.raw.plus, R.raw.sound2, 0));

        quizArrayList.add(new QuizPojo(R.drawable.green0, R.drawable.pink2, // a(Addition)
                R.drawable.add_green, R.drawable.yellow2,
                R.drawable.red0, R.drawable.red4, "3",
                "4", "5", "4", R.raw.sound2, R.raw.plus, R.raw.sound2, 0));

        quizArrayList.add(new QuizPojo(R.drawable.yellow0, R.drawable.pink3, //a(Subtraction)
                R.drawable.minus_red, R.drawable.yellow2,
                R.drawable.green0, R.drawable.red1, "1",
                "2", "3", "1", R.raw.sound3, R.raw.minus, R.raw.sound2, 2));

        quizArrayList.add(new QuizPojo(R.drawable.red0, R.drawable.red5, // a(Subtraction)
                R.drawable.minus_yellow, R.drawable.green1,
                R.drawable.yellow0, R.drawable.yellow4, "3",
                "4", "5", "4", R.raw.sound5, R.raw.minus, R.raw.sound1, 1));

        quizArrayList.add(new QuizPojo(R.drawable.yellow0, R.drawable.yellow4, // a(Subtraction)
                R.drawable.minus_red, R.drawable.red1,
                R.drawable.green0, R.drawable.green3, "3",
                "4", "5", "3", R.raw.sound4, R.raw.minus, R.raw.sound1, 1));

        quizArrayList.add(new QuizPojo(R.drawable.green0, R.drawable.red4, // a(Subtraction)
                R.drawable.minus_yellow, R.drawable.green2,
                R.drawable.red0, R.drawable.red2, "1",
                "2", "3", "2", R.raw.sound4, R.raw.minus, R.raw.sound2, 2));

        quizArrayList.add(new QuizPojo(R.drawable.red0, R.drawable.green5, // a(Subtraction)
                R.drawable.minus_green, R.drawable.red2,
                R.drawable.yellow0, R.drawable.yellow3, "1",
                "2", "3", "3", R.raw.sound5, R.raw.minus, R.raw.sound2, 2));


        return quizArrayList;
    }

    /**
     * Same entry shape as the other lists, with numbers for the medium level.
     */
    private ArrayList<QuizPojo> createQuizQuestionMedium() {

        ArrayList<QuizPojo> quizArrayList = new ArrayList<>();

        quizArrayList.add(new QuizPojo(R.drawable.green0, R.drawable.red6,   //b(addition)
                R.drawable.add_green, R.drawable.green2,
                R.drawable.red0, R.drawable.red8, "7",
                "8", "9", "8", R.raw.sound6, R.raw.plus, R.raw.sound2, 0));

        quizArrayList.add(new QuizPojo(R.drawable.red0, R.drawable.yellow3,  // b(Addition)
                R.drawable.add_pink, R.drawable.green4,
                R.drawable.green0, R.drawable.red7, "5",
                "6", "7", "7", R.raw.sound3, R.raw.plus, R.raw.sound4, 0));

        quizArrayList.add(new QuizPojo(R.drawable.yellow0, R.drawable.green6,// b(Addition)
                R.drawable.add_yellow, R.drawable.red4,
                R.drawable.yellow1, R.drawable.red0, "8",
                "10", "12", "10", R.raw.sound6, R.raw.plus, R.raw.sound4, 0));

        quizArrayList.add(new QuizPojo(R.drawable.green0, R.drawable.red3, // b(Addition)
                R.drawable.add_yellow, R.drawable.yellow5,
                R.drawable.green0, R.drawable.yellow8, "8",
                "6", "9", "8", R.raw.sound3, R.raw.plus, R.raw.sound5, 0));

        quizArrayList.add(new QuizPojo(R.drawable.red0, R.drawable.green2, // b(Addition)
                R.drawable.add_green, R.drawable.green3,
                R.drawable.red0, R.drawable.red5, "4",
                "6", "5", "5", R.raw.sound2, R.raw.plus, R.raw.sound3, 0));

        quizArrayList.add(new QuizPojo(R.drawable.green0, R.drawable.pink3, // b(Addition)
                R.drawable.add_pink, R.drawable.red3,
                R.drawable.red0, R.drawable.green6, "6",
                "7", "8", "6", R.raw.sound3, R.raw.plus, R.raw.sound3, 0));

        quizArrayList.add(new QuizPojo(R.drawable.red0, R.drawable.red1, // b(Addition)
                R.drawable.add_yellow, R.drawable.green3,
                R.drawable.red0, R.drawable.red4, "3",
                "4", "5", "4", R.raw.sound1, R.raw.plus, R.raw.sound3, 0));

        quizArrayList.add(new QuizPojo(R.drawable.green0, R.drawable.yellow1, //b(Addition)
                R.drawable.add_red, R.drawable.pink2,
                R.drawable.green0, R.drawable.red3, "2",
                "5", "3", "3", R.raw.sound1, R.raw.plus, R.raw.sound2, 0));

        quizArrayList.add(new QuizPojo(R.drawable.yellow0, R.drawable.green5, // b(Addition)
                R.drawable.add_pink, R.drawable.yellow4,
                R.drawable.red0, R.drawable.red9, "7",
                "8", "9", "9", R.raw.sound5, R.raw.plus, R.raw.sound4, 0));


        quizArrayList.add(new QuizPojo(R.drawable.red0, R.drawable.green3, // b(Addition)
                R.drawable.add_green, R.drawable.green5,
                R.drawable.yellow0, R.drawable.red8, "8",
                "9", "10", "8", R.raw.sound3, R.raw.plus, R.raw.sound5, 0));

        quizArrayList.add(new QuizPojo(R.drawable.yellow0, R.drawable.yellow9, // b(Subtraction)
                R.drawable.minus_red, R.drawable.pink1,
                R.drawable.green0, R.drawable.red8, "8",
                "9", "10", "8", R.raw.sound9, R.raw.minus, R.raw.sound1, 1));

        quizArrayList.add(new QuizPojo(R.drawable.red0, R.drawable.red8, // b(Subtraction)
                R.drawable.minus_yellow, R.drawable.green4,
                R.drawable.yellow0, R.drawable.green4, "6",
                "4", "10", "4", R.raw.sound8, R.raw.minus, R.raw.sound4, 4));

        quizArrayList.add(new QuizPojo(R.drawable.red0, R.drawable.red7, // b(Subtraction)
                R.drawable.minus_green, R.drawable.pink3,
                R.drawable.red0, R.drawable.green4, "4",
                "5", "10", "4", R.raw.sound7, R.raw.minus, R.raw.sound3, 3));

        quizArrayList.add(new QuizPojo(R.drawable.yellow0, R.drawable.red4, // b(Subtraction)
                R.drawable.minus_yellow, R.drawable.green2,
                R.drawable.green0, R.drawable.red2, "1",
                "2", "3", "2", R.raw.sound4, R.raw.minus, R.raw.sound2, 2));

        quizArrayList.add(new QuizPojo(R.drawable.green0, R.drawable.green5, // b(Subtraction)
                R.drawable.minus_green, R.drawable.red2,
                R.drawable.red0, R.drawable.yellow3, "1",
                "2", "3", "3", R.raw.sound5, R.raw.minus, R.raw.sound2, 2));

        return quizArrayList;
    }

    /**
     * Picks a random question that differs from the one on screen, fills the views and sound ids
     * from it, and lays out the counting pictures.
     */
    private void createMyView() {

        // The index is drawn from the list size, and the object kind is drawn again on each call,
        // retries included.
        randomGenerator = new Random();
        int index = randomGenerator.nextInt(quizArrayList.size());
        objectIndex = randomGenerator.nextInt(mImage.length);
        // If the draw repeats the current question, the else branch calls this method again until
        // a different index comes up; because myIndex starts at 0, entry 0 is also skipped on the
        // first call.
        if (myIndex != index) {

            myIndex = index;
            QuizPojo pojo = quizArrayList.get(index);

            // The first picture is hidden when the string looked up for its resource contains "0"
            // and shown otherwise, and the resource is still set either way.
            if (getString(pojo.m1).contains("0")) {
                m1.setVisibility(View.INVISIBLE);
            } else {
                m1.setVisibility(View.VISIBLE);
            }
            m1.setImageResource(pojo.getM1());
            m2.setImageResource(pojo.getM2());
            m3.setImageResource(pojo.getM3());
            m4.setImageResource(pojo.getM4());
            m5.setImageResource(pojo.getM5());
            m6.setImageResource(pojo.getM6());

            s1 = pojo.getS1();
            s2 = pojo.getS2();
            s3 = pojo.getS3();

            mOption1.setText(pojo.getOption1());
            mOption2.setText(pojo.getOption2());
            mOption3.setText(pojo.getOption3());

            myAnswer = pojo.getAnswer();
            // Kept for checkAnswer, which uses the same "0" test to decide whether m5 is revealed.
            getImageName = getString(pojo.m5);

            // Both rows are cleared so the new question's pictures don't add to the last one's.
            mObject.removeAllViews();
            mObject1.removeAllViews();

            // myAnswer must be a plain integer, or parseInt throws.
            getAnswer = Integer.parseInt(myAnswer);
            minusValue = pojo.minusValue;

            // The second row is needed only past ten pictures. Answer 8 with 2 extra gives 10 and
            // hides it, while answer 15 with 0 extra gives 15 and shows it.
            if (getAnswer + minusValue <= 10) {
                mObject1.setVisibility(View.GONE);
            } else {
                mObject1.setVisibility(View.VISIBLE);
            }

            // Called before the layout listener has run on first display, so width may still be 0
            // here.
            showImage(getAnswer, minusValue, objectIndex);


        } else {
            createMyView();
        }
    }

    @Override
    public void onClick(View v) {

        // Each option passes its own shown text and view, so a wrong pick shakes just the tapped
        // option.
        switch (v.getId()) {
            case R.id.tv_option1:
                checkAnswer(mOption1.getText().toString(), mOption1);
                break;
            case R.id.tv_option2:
                checkAnswer(mOption2.getText().toString(), mOption2);
                break;
            case R.id.tv_option3:
                checkAnswer(mOption3.getText().toString(), mOption3);
                break;
            // Next loads a new question, hides the revealed pictures, shows the options again and
            // restarts the spoken question from sound1.
            case R.id.ib_next:
                createMyView();
                // m5 and m6 are hidden after createMyView, which set m1 visibility only.
                m5.setVisibility(View.INVISIBLE);
                m6.setVisibility(View.INVISIBLE);
                mOption1.setVisibility(View.VISIBLE);
                mOption2.setVisibility(View.VISIBLE);
                mOption3.setVisibility(View.VISIBLE);
                mNext.setVisibility(View.INVISIBLE);
                // A sound still left from the last question is ended, so the new chain is the one
                // that onStop releases.
                mp_object.release();
                // The new chain starts at sound1, skipping the intro sound that only onCreate
                // plays.
                sound1(s1);
                break;

            // Home closes this activity and returns to whatever started it.
            case R.id.ib_home:
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * The right answer hides all options and reveals the result pictures; a wrong one leaves
     * everything as it is and gives feedback on the tapped option.
     */
    private void checkAnswer(String mOption, TextView textView) {

        // This is a string comparison, so an option must show exactly the answer text, e.g. "8"
        // and not "08".
        if (myAnswer.equals(mOption)) {
            mOption1.setVisibility(View.INVISIBLE);
            mOption2.setVisibility(View.INVISIBLE);
            mOption3.setVisibility(View.INVISIBLE);
            // m5 is shown only when its looked-up name has no "0", the same test createMyView uses
            // for m1.
            if (getImageName.contains("0")) {
                m5.setVisibility(View.INVISIBLE);
            } else {
                m5.setVisibility(View.VISIBLE);
            }
            m6.setVisibility(View.VISIBLE);
            // rightClick shows Next only when its sound ends, so the user cannot move on during
            // the feedback.
            rightClick();

        } else {
            // The options stay visible, so the user can keep trying until they tap the right one.
            wrongClick(textView);
        }

    }

    /**
     * Plays the intro, then on completion frees that player, starts sound1 with the current s1,
     * and runs showImage again with the current question's values.
     */
    private void quizTime(Integer raw_quizTime) {
        mp_object = MediaPlayer.create(QuizActivity.this, raw_quizTime);
        mp_object.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Released here because mp_object is about to be replaced by sound1 and would no
                // longer point to this player.
                mp.release();
                sound1(s1);
                // By now the layout listener has set width. The rows are not cleared first, so
                // these pictures are added to the ones already shown.
                showImage(getAnswer, minusValue, objectIndex);

            }
        });

        mp_object.start();
    }

    /**
     * First sound step: each step creates a player, sets it as mp_object, and on completion frees
     * it and starts the next step with s2, then s3.
     */
    private void sound1(Integer raw_sound) {
        mp_object = MediaPlayer.create(QuizActivity.this, raw_sound);
        mp_object.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                // s2 is read when this sound ends, not when it began, so it belongs to whatever
                // question is current then.
                sound2(s2);
            }
        });

        mp_object.start();
    }


    /**
     * Second step of the chain, same shape as sound1, ending by starting sound3.
     */
    private void sound2(Integer raw_sound) {
        mp_object = MediaPlayer.create(QuizActivity.this, raw_sound);
        mp_object.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                sound3(s3);
            }
        });

        mp_object.start();
    }


    /**
     * Last step; its completion only frees the player, which ends the chain.
     */
    private void sound3(Integer raw_sound) {
        mp_object = MediaPlayer.create(QuizActivity.this, raw_sound);
        mp_object.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });

        mp_object.start();
    }


    @Override
    protected void onStop() {
        super.onStop();

        // The current sound and click players are released when the screen stops, which ends any
        // sound that is playing. Next is then shown, so the user can go on after coming back.
        if (mp_click != null) {
            mp_click.release();
        }
        if (mp_object != null) {
            mp_object.release();

            mNext.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Plays the wrong-click sound, shakes the tapped option and vibrates for 500 ms, all started
     * together.
     */
    private void wrongClick(TextView view) {

        // The service may be null on devices with no vibrator, which the null check below handles.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        mp_click = MediaPlayer.create(QuizActivity.this, R.raw.wrong_click);
        mp_click.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });

        mp_click.start();
        animVibration(view);
        if (vibrator != null) {
            // From API 26 a one-shot effect at default strength is used; older versions fall back
            // to the duration-only call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }

        }
    }

    /**
     * Runs the shake animation on the given option; each call loads a fresh Animation.
     */
    public void animVibration(final TextView mOptionView) {

        Animation vibration = AnimationUtils.loadAnimation(this, R.anim.anim_vibration);
        mOptionView.startAnimation(vibration);

    }

    /**
     * Plays the right-click sound and shows Next when it ends, so Next appears only after the full
     * sound.
     */
    private void rightClick() {
        mp_click = MediaPlayer.create(QuizActivity.this, R.raw.right_click);
        mp_click.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();

                mNext.setVisibility(View.VISIBLE);
            }
        });

        mp_click.start();
    }

    /**
     * Adds getAnswer plus minusValue pictures of one kind. With answer 8 and 2 extra, i from 0 to
     * 7 gets the solid picture and i of 8 and 9 gets the light, animated one.
     */
    private void showImage(int getAnswer, int minusValue, int objectIndex) {
        for (int i = 0; i < getAnswer + minusValue; i++) {

            ImageView mObjectImage = new ImageView(this);
            // Each picture is width/11 pixels wide, so ten fit in the first row with room to
            // spare, and objectHeight pixels tall.
            mObjectImage.setLayoutParams(new ViewGroup.LayoutParams(width / 11, objectHeight));

            // The first getAnswer positions are solid, and only the extra positions past them use
            // imageLight and animate.
            if (getAnswer > i) {
                mObjectImage.setImageResource(mImage[objectIndex]);

            } else {
                mObjectImage.setImageResource(imageLight[objectIndex]);
                showAnimation(mObjectImage);
            }

            // Positions 0 to 9 go in the first row and position 10 onward in the second, which
            // createMyView shows only when the total is over 10.
            if (i < 10) {
                mObject.addView(mObjectImage);
            } else {
                mObject1.addView(mObjectImage);
            }
        }
    }

    /**
     * Starts the image animation on one extra picture; the shared shake field is reloaded for each
     * picture.
     */
    private void showAnimation(ImageView mObjectImage) {
        shake = AnimationUtils.loadAnimation(this, R.anim.image_anim);
        mObjectImage.startAnimation(shake);

    }


}
