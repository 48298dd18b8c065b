package com.elnedor.mbdlearnandcount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The level menu that the launcher opens. Each button starts QuizActivity with its level as the
 * "type" extra, and the quiz's Home button comes back here.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_easy).setOnClickListener(this);
        findViewById(R.id.btn_medium).setOnClickListener(this);
        findViewById(R.id.btn_hard).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Only the three level buttons are given this listener; any other view falls to default
        // and starts nothing.
        switch (v.getId()) {
            case R.id.btn_easy:
                startQuiz("easy");
                break;
            case R.id.btn_medium:
                startQuiz("medium");
                break;
            case R.id.btn_hard:
                startQuiz("hard");
                break;

            default:
                break;
        }
    }

    private void startQuiz(String type) {
        Intent intent = new Intent(MainActivity.this, QuizActivity.class);
        // MainActivityTest checks this extra key and these three level names, so renaming any of
        // them breaks that test.
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
