/*
 * Saves a trimmed security question and answer when the save button is pressed, and shows a toast
 * instead if either is empty. The from_setting extra decides where the user lands. Without it the
 * home screen is started before this screen finishes. With it, the screen just finishes.
 */
package com.belmemex.easyvideophotolocker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belmemex.easyvideophotolocker._utils.SecurityPrefs;

/**
 * Stores a security question and its answer. From the first run it then opens MainActivity;
 * started from settings (the from_setting extra) it closes back to settings.
 */
public class SecurityQuestionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question);
        final EditText questionField = findViewById(R.id.questionField);
        final EditText answerField = findViewById(R.id.answerField);
        findViewById(R.id.questionSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String question = questionField.getText().toString().trim();
                String answer = answerField.getText().toString().trim();
                // The trim makes whitespace-only input count as empty, so an answer of " " is
                // refused and nothing is stored.
                if (question.isEmpty() || answer.isEmpty()) {
                    Toast.makeText(SecurityQuestionActivity.this, R.string.empty_field, Toast.LENGTH_SHORT).show();
                    return;
                }
                SecurityPrefs.setSecurityQuestion(getApplicationContext(), question, answer);
                // A missing extra defaults to false, so a plain start goes on to home.
                if (!getIntent().getBooleanExtra(getString(R.string.from_setting), false)) {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                }
                finish();
            }
        });
    }
}
