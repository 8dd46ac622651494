/*
 * Robolectric tests of the lock flow, starting from the real launcher entry. On the first run the
 * user sets a passcode, goes home, is sent to the security question and returns home. Later
 * launches reach home only with the stored passcode. The helpers fill the passcode or question
 * fields and click their buttons. next turns the next started intent that names a component into a
 * live activity.
 */
package com.belmemex.easyvideophotolocker;

import static com.belmemex.easyvideophotolocker.MainActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.belmemex.easyvideophotolocker._utils.SecurityPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** The activity that the launcher's MAIN/LAUNCHER intent names, started as a phone starts it. */
    private Activity launch() throws ClassNotFoundException {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(launcher);
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Builds the activity with the intent itself, so its extras reach getIntent. setup takes
        // the activity through creation to resumed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void enterPasscode(Activity lock, String passcode) {
        ((EditText) lock.findViewById(R.id.passcodeField)).setText(passcode);
        lock.findViewById(R.id.passcodeOk).performClick();
    }

    private static void answer(Activity screen, String question, String answer) {
        ((EditText) screen.findViewById(R.id.questionField)).setText(question);
        ((EditText) screen.findViewById(R.id.answerField)).setText(answer);
        screen.findViewById(R.id.questionSave).performClick();
    }

    /** The activity that the next started intent names; skips the storage permission request. */
    private static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = started(from);
        // Each started call removes the intent it returns, so any skipped intents are gone for
        // later checks.
        while (intent.getComponent() == null) {
            intent = started(from);
        }
        return start(intent);
    }

    @Test
    public void startsFromLauncher() throws Exception {
        Activity lock = launch();
        assertTrue(lock instanceof PasscodeActivity);
        enterPasscode(lock, "1234");
        // Setting a passcode on a fresh install finishes the lock screen and, since it did not
        // come from settings, starts home.
        assertTrue(lock.isFinishing());
        Activity home = next(lock);
        assertTrue(home instanceof MainActivity);
        // Home with no stored question starts the question screen, which is the first run's next
        // step.
        Activity question = next(home);
        assertTrue(question instanceof SecurityQuestionActivity);
        answer(question, "First pet?", "Rex");
        assertEquals("First pet?", SecurityPrefs.getSecurityQuestion(context));
        // Without the from_setting extra, the question screen goes on to home.
        assertTrue(next(question) instanceof MainActivity);

        Activity later = launch();
        // Each call removes one intent. Draining the queue lets assertNull below see only what the
        // wrong passcode starts.
        while (started(later) != null) {
            // drops what the home screens started
        }
        enterPasscode(later, "9999");
        // A wrong passcode shows a toast, keeps the screen open and starts nothing.
        assertEquals(context.getString(R.string.wrong_passcode), ShadowToast.getTextOfLatestToast());
        assertFalse(later.isFinishing());
        assertNull(started(later));
        // The 1234 stored on the first run still opens home.
        enterPasscode(later, "1234");
        assertTrue(next(later) instanceof MainActivity);
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        Activity lock = launch();
        // With no passcode stored, the prompt asks for a new one, and an empty entry must not be
        // saved.
        enterPasscode(lock, "");
        assertEquals(context.getString(R.string.empty_field), ShadowToast.getTextOfLatestToast());
        assertNull(SecurityPrefs.getPasscode(context));
        assertFalse(lock.isFinishing());

        Activity question = Robolectric.setupActivity(SecurityQuestionActivity.class);
        ShadowToast.reset();
        // A blank answer counts as empty after trimming. The reset above makes sure the toast
        // checked here is this screen's, not the passcode screen's.
        answer(question, "First pet?", " ");
        assertEquals(context.getString(R.string.empty_field), ShadowToast.getTextOfLatestToast());
        assertNull(SecurityPrefs.getSecurityQuestion(context));
        assertFalse(question.isFinishing());
    }

    /** Clicks a SettingsFragment entry inside the settings screen and starts what it starts. */
    private static Activity fromSettings(int key) throws ClassNotFoundException {
        LockscreenSettingsActivity settings = Robolectric.setupActivity(LockscreenSettingsActivity.class);
        // entry finds the preference by its key string, and the click starts that entry's screen.
        SettingsTest.entry(settings, key).performClick();
        return next(settings);
    }

    @Test
    public void changePasscodeFromSettings() throws Exception {
        SecurityPrefs.setPasscode(context, "1234");
        // The change_passcode entry opens the passcode screen in change mode. There 5678 replaces
        // the stored 1234 and nothing else is started.
        Activity change = fromSettings(R.string.change_passcode);
        enterPasscode(change, "5678");
        assertTrue(change.isFinishing());
        assertNull(started(change));

        // A new lock screen now refuses the old passcode and accepts the new one.
        Activity lock = launch();
        enterPasscode(lock, "1234");
        assertFalse(lock.isFinishing());
        enterPasscode(lock, "5678");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void securityQuestionFromSettingsReturnsToSettings() throws Exception {
        // Opened from settings, the question screen stores the answer and only finishes, so the
        // user returns to settings.
        Activity question = fromSettings(R.string.security_question);
        answer(question, "Street?", "Main");
        assertEquals("Street?", SecurityPrefs.getSecurityQuestion(context));
        assertTrue(question.isFinishing());
        assertNull(started(question));
    }
}
