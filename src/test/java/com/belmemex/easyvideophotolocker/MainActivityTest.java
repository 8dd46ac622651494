/*
 * Robolectric tests of the home screen. They cover its toolbar, six grid cells, six drawer
 * entries, the hidden ad view and the image and video folders it creates, and where each cell and
 * drawer entry leads. The static helpers read started intents, click cells and check the rate,
 * share and feedback intents. The lock, settings and vault tests reuse these helpers. Each test
 * stores a security question before creating home.
 */
package com.belmemex.easyvideophotolocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belmemex.easyvideophotolocker._utils.SecurityPrefs;
import com.mikepenz.fastadapter.FastAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // Without a stored question, home starts the question screen and finishes, as
        // withoutSecurityQuestionAsksForOne shows, so every test here needs one first.
        SecurityPrefs.setSecurityQuestion(RuntimeEnvironment.getApplication(), "Pet?", "Rex");
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /** The intent started last. */
    static Intent started(Activity activity) {
        // The returned intent is removed from the queue, so repeated calls give further intents
        // and then null.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void clickCell(MainActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridViewHome);
        // Performs the grid's item click with the position as both position and id. getChildAt
        // works because all six cells are laid out, as the first test checks.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private void clickDrawerItem(long identifier) {
        RecyclerView drawer = activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        // Drawer items are found by identifier through FastAdapter, not by position in the list.
        int position = ((FastAdapter<?>) drawer.getAdapter()).getPosition(identifier);
        drawer.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void homeShowsToolbarGridDrawerAndFolders() {
        assertEquals(activity.getString(R.string.app_name), ((Toolbar) activity.findViewById(R.id.tool_bar)).getTitle());
        GridView grid = activity.findViewById(R.id.gridViewHome);
        assertEquals(6, grid.getAdapter().getCount());
        // A child count of 6 shows that every cell was laid out, which clickCell relies on.
        assertEquals(6, grid.getChildCount());
        RecyclerView drawer = activity.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view);
        // All identifiers from 1 to 6 must exist, since getPosition gives a negative value for a
        // missing one.
        for (long id = 1; id <= 6; id++) {
            assertTrue(((FastAdapter<?>) drawer.getAdapter()).getPosition(id) >= 0);
        }
        assertEquals(View.GONE, activity.findViewById(R.id.adViewMain).getVisibility());
        File root = new File(activity.getFilesDir(), activity.getString(R.string.root_directory));
        assertTrue(new File(root, activity.getString(R.string.image_directory)).isDirectory());
        assertTrue(new File(root, activity.getString(R.string.video_directory)).isDirectory());
    }

    @Test
    public void gridCellsStartTheirScreens() {
        clickCell(activity, 0);
        Intent intent = started(activity);
        assertEquals(VaultActivity.class.getName(), intent.getComponent().getClassName());
        // Cells 0 and 1 both open VaultActivity and differ only in the intent_type extra, image or
        // video.
        assertEquals("image", intent.getStringExtra(activity.getString(R.string.intent_type)));
        clickCell(activity, 1);
        assertEquals("video", started(activity).getStringExtra(activity.getString(R.string.intent_type)));
        clickCell(activity, 2);
        assertEquals(LockscreenSettingsActivity.class.getName(), started(activity).getComponent().getClassName());
        // Cells 3 to 5 are rate, share and feedback. The drawer has the same three actions in the
        // order feedback, rate, share.
        assertRate(activity, () -> clickCell(activity, 3));
        assertShare(activity, () -> clickCell(activity, 4));
        assertFeedback(activity, () -> clickCell(activity, 5));
    }

    @Test
    public void drawerItemsStartTheirScreens() {
        clickDrawerItem(1);
        assertEquals(LockscreenSettingsActivity.class.getName(), started(activity).getComponent().getClassName());
        clickDrawerItem(2);
        assertEquals(AboutActivity.class.getName(), started(activity).getComponent().getClassName());
        assertFeedback(activity, () -> clickDrawerItem(3));
        assertRate(activity, () -> clickDrawerItem(4));
        assertShare(activity, () -> clickDrawerItem(5));
        clickDrawerItem(6);
        // Drawer entry 6 opens the facebookUrl string as the intent's data.
        assertEquals(activity.getString(R.string.facebookUrl), started(activity).getDataString());
    }

    /** market:// first; where no app resolves it, the web store. */
    static void assertRate(Activity activity, Runnable click) {
        String pkg = activity.getPackageName();
        click.run();
        // With nothing checking activities, the market Uri start is recorded as is.
        assertEquals("market://details?id=" + pkg, started(activity).getDataString());
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(activity.getString(R.string.play_store) + pkg));
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, info);
        // With checking on, Robolectric refuses intents that no activity resolves. The market
        // start then fails, and the web store Uri, registered above as resolving to a browser,
        // goes through.
        shadowOf(activity.getApplication()).checkActivities(true);
        click.run();
        // Turned off again so later starts are recorded without registered resolvers.
        shadowOf(activity.getApplication()).checkActivities(false);
        assertEquals(web.getDataString(), started(activity).getDataString());
    }

    static void assertShare(Activity activity, Runnable click) {
        click.run();
        // Share and feedback go through a chooser, and chosen unwraps the intent inside it.
        Intent inner = chosen(activity);
        assertEquals("text/plain", inner.getType());
        String text = inner.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(activity.getString(R.string.app_name)));
        // The shared text ends with the store details link for this package.
        assertTrue(text.endsWith("details?id=" + activity.getPackageName()));
    }

    static void assertFeedback(Activity activity, Runnable click) {
        click.run();
        Intent inner = chosen(activity);
        assertEquals("message/rfc822", inner.getType());
        assertEquals(activity.getString(R.string.developer_email), inner.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject and body carry the expected versionName 1.0. The body also names the device
        // and the SDK level.
        assertTrue(inner.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("1.0"));
        String body = inner.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("1.0\n") && body.contains(MainActivity.getDeviceName()) && body.contains("" + Build.VERSION.SDK_INT));
    }

    private static Intent chosen(Activity activity) {
        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Fails unless the started intent is a chooser, then returns the intent it wraps.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void permissionResultShowsInstructionsUntilOk() {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Home requests WRITE_EXTERNAL_STORAGE on creation. The results below are fed in by hand
        // with request code 1.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // A denial must show the permission_denied toast and a dialog.
        activity.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        // A grant shows a different MaterialDialog. Its positive button closes it and stores false
        // for shouldShowInstructions.
        activity.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        MaterialDialog granted = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(granted != dialog && granted.isShowing());
        granted.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(granted.isShowing());
        assertFalse(SecurityPrefs.shouldShowInstructions(activity));
    }

    @Test
    public void withoutSecurityQuestionAsksForOne() {
        // Clears the question that setUp stored, by the preferences name SecurityPrefs uses.
        // commit writes at once, before the new home reads the preferences.
        activity.getSharedPreferences("security_prefs", 0).edit().clear().commit();
        MainActivity fresh = Robolectric.setupActivity(MainActivity.class);
        // Only the security question screen is started: no permission request over it.
        assertEquals(SecurityQuestionActivity.class.getName(), started(fresh).getComponent().getClassName());
        assertNull(shadowOf(fresh).getLastRequestedPermission());
        assertTrue(fresh.isFinishing());
    }
}
