package com.belmemex.easyvideophotolocker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belmemex.easyvideophotolocker._utils.SecurityPrefs;

/**
 * The lock screen and the app's start. With no passcode stored, or when started from settings
 * with the change_passcode_maj extra, it takes a new passcode; otherwise it opens MainActivity
 * only for the stored one.
 */
public class PasscodeActivity extends AppCompatActivity {

    private EditText passcodeField;
    private boolean settingNewPasscode;
    private boolean changingPasscode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passcode);
        passcodeField = findViewById(R.id.passcodeField);
        changingPasscode = getIntent().getBooleanExtra(getString(R.string.change_passcode_maj), false);
        settingNewPasscode = changingPasscode || SecurityPrefs.getPasscode(this) == null;
        ((TextView) findViewById(R.id.passcodePrompt)).setText(settingNewPasscode ? R.string.new_passcode : R.string.enter_passcode);
        findViewById(R.id.passcodeOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit(passcodeField.getText().toString());
            }
        });
    }

    private void submit(String passcode) {
        if (passcode.isEmpty()) {
            Toast.makeText(this, R.string.empty_field, Toast.LENGTH_SHORT).show();
            return;
        }
        if (settingNewPasscode) {
            SecurityPrefs.setPasscode(this, passcode);
        } else if (!passcode.equals(SecurityPrefs.getPasscode(this))) {
            passcodeField.setText("");
            Toast.makeText(this, R.string.wrong_passcode, Toast.LENGTH_SHORT).show();
            return;
        }
        // A change from settings goes back there; the lock opens home.
        if (!changingPasscode) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
