/*
 * Runs the app's home screen, which sends the user to security-question setup and closes itself if
 * no question is stored yet. Otherwise it asks for external-storage write access and creates
 * matching image and video folders in private and external storage. It also loads a banner ad and
 * an interstitial ad, then builds a navigation drawer and a six-tile grid that open the vault,
 * settings, store, share and feedback screens. The permission callback shows a one-time
 * instructions dialog, and each resume sends an analytics screen view and creates the folders
 * again.
 */
package com.belmemex.easyvideophotolocker;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belmemex.easyvideophotolocker._utils.AnalyticsApplication;
import com.belmemex.easyvideophotolocker._utils.SecurityPrefs;
import com.belmemex.easyvideophotolocker.adapter.HomeGridAdapter;
import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most fields are assigned in onCreate, and only after the security-question check passes; when
 * that check finishes the activity early, they stay at their defaults.
 */
public class MainActivity extends AppCompatActivity {


    /**
     * Holds the fully qualified class name, which is used as the log tag and appended to the
     * analytics screen name in onResume.
     */
    private static final String logTag = MainActivity.class.getName();

    /**
     * Both lists are filled by requestPermissions, once per activity instance, and are never
     * cleared.
     */
    List<String> warnings = new ArrayList<String>();
    List<String> permissionsToRequest = new ArrayList<String>();
    /**
     * The request code that onRequestPermissionsResult handles.
     */
    private final int permissionRequestCode = 1;
    /**
     * Starts true, is replaced by the stored preference in onCreate, and is read only by
     * onRequestPermissionsResult to decide whether to show the instructions dialog.
     */
    boolean showInstructions = true;
    /**
     * Builds the device label for feedback emails; startsWith is case-sensitive, so manufacturer
     * "abc" with model "abc x1" gives "Abc X1", while manufacturer "abc" with model "m7" gives
     * "Abc m7".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer))
            return capitalizeWords(model);
        else
            return capitalizeWords(manufacturer) + " " + model;
    }
    /**
     * Upper-cases the first letter of each whitespace-separated word and leaves all other
     * characters as they are; a null or empty input is returned unchanged.
     */
    private static String capitalizeWords(String s) {
        if (TextUtils.isEmpty(s))
            return s;

        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            // The flag stays set across non-letters, so "2nd gen" becomes "2Nd Gen": the digit is
            // copied and the first letter after it is the one raised.
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }


    /**
     * Adds the permission to the list when it is not granted. It returns false only when the
     * permission is missing and the platform says no rationale is due, and true when it is granted
     * or missing with a rationale due.
     */
    private boolean collectMissingPermission(List<String> missingPermissions, String permission) {
        if (ContextCompat.checkSelfPermission(MainActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(permission);
            if (!ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, permission)) {
                return false;
            }
        }
        return true;
    }

    private String[] menuTitles;
    private Integer[] menuIcons = {R.drawable.ic_iconfinder_general,
            R.drawable.ic_iconfinder_video,
            R.drawable.ic_iconfinder_preferences,
            R.drawable.ic_iconfinder_survey_rating,
            R.drawable.ic_social_normal,
            R.drawable.ic_good_review
    };

    File externalRootDir, externalImageDir, externalVideoDir;
    File internalImageDir, internalVideoDir, filesRootDir;

    boolean isKitKatOrLater = false;

    Intent launchIntent;
    GridView gridView;
    HomeGridAdapter adapter;
    Toolbar toolbar;


    InterstitialAd interstitialAd;

    private FirebaseAnalytics firebaseAnalytics;
    private AdView adView;
    private AdRequest adRequest;

    private Tracker tracker;

    /**
     * Starts loading the banner while it is hidden; it becomes visible only in onAdLoaded, so a
     * failed load keeps it GONE and its layout space collapsed.
     */
    private void setupBannerAd(){
        adView = findViewById(R.id.adViewMain);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setVisibility(View.GONE);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Builds two parallel trees, filesDir/root/{image,video} and external/root/{image,video}. Each
     * parent is made before its children because mkdir does not create missing parents. The mkdir
     * results are ignored, so a failed create leaves the field pointing at a path that does not
     * exist.
     */
    private void createDirectories(){
        filesRootDir = new File(getFilesDir(), getString(R.string.root_directory));
        if (!filesRootDir.exists()){
            filesRootDir.mkdir();
        }

        internalImageDir = new File(filesRootDir, getString(R.string.image_directory));
        if (!internalImageDir.exists()){
            internalImageDir.mkdir();
        }
        internalVideoDir = new File(filesRootDir, getString(R.string.video_directory));
        if (!internalVideoDir.exists()){
            internalVideoDir.mkdir();
        }

        // The external tree sits under the shared external storage root, so creating it depends on
        // the WRITE_EXTERNAL_STORAGE grant that requestPermissions asks for.
        externalRootDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), getString(R.string.root_directory));
        if (!externalRootDir.exists()){
            externalRootDir.mkdir();
        }
        externalImageDir = new File(externalRootDir, getString(R.string.image_directory));
        if (!externalImageDir.exists()){
            externalImageDir.mkdir();
        }
        externalVideoDir = new File(externalRootDir, getString(R.string.video_directory));
        if (!externalVideoDir.exists()){
            externalVideoDir.mkdir();
        }
    }

    /**
     * Creates the interstitial and starts its first load; onCreate then attaches a listener that
     * reloads it after every close, so a later grid tap can show it again.
     */
    private void loadInterstitialAd(){
        interstitialAd = new InterstitialAd(MainActivity.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.int_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }


    /**
     * WRITE_EXTERNAL_STORAGE is the only permission checked. A warning is recorded when it is
     * missing with no rationale due, and either branch sends the collected names under
     * permissionRequestCode, whose answer arrives in onRequestPermissionsResult.
     */
    private void requestPermissions(){
        if (!collectMissingPermission(permissionsToRequest, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            warnings.add(getResources().getString(R.string.write_storage));
        }
        if (permissionsToRequest.size() > 0){
            if (warnings.size() > 0) {
                ActivityCompat.requestPermissions(MainActivity.this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), permissionRequestCode);
            } else {
                ActivityCompat.requestPermissions(MainActivity.this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), permissionRequestCode);
            }

        }
    }

    /**
     * The window is made fullscreen and untitled, and the layout and toolbar are set before the
     * security check. Setup, permissions, folders, ads, drawer and grid run only when a security
     * question exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        /** Google Analytics */
        tracker = ((AnalyticsApplication)getApplication()).getTracker();

        /** called to fully view the activity screen */
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature and fullscreen flag come before setContentView, because
        // requestWindowFeature throws once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The order must match menuIcons and the grid click switch: 0 photo, 1 video, 2 settings,
        // 3 rate, 4 share, 5 feedback.
        menuTitles = new String[]{
                getResources().getString(R.string.hide_photo),
                getResources().getString(R.string.hide_video),
                getResources().getString(R.string.setting),
                getResources().getString(R.string.rate_us),
                getResources().getString(R.string.share_app),
                getResources().getString(R.string.feedback)
        };
        //Create our Toolbar and Set as ActionBar
        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(R.string.app_name);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);




        // A null question means first-time setup has not been done. The activity starts the setup
        // screen, finishes, and returns so that no further initialisation runs.
        if (SecurityPrefs.getSecurityQuestion(getApplicationContext()) == null)
        {
            startActivity(new Intent(getApplicationContext(), SecurityQuestionActivity.class));
            finish();
            return;
        }

       // The permission request is asynchronous, so on a first run the external folders may not be
       // creatable yet; onResume calls createDirectories again later.
       requestPermissions();
       createDirectories();

        FirebaseApp.initializeApp(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        showInstructions = SecurityPrefs.shouldShowInstructions(MainActivity.this);

        isKitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        //loading  banner ad
        setupBannerAd();

        //loading and setup interstitial ad
        loadInterstitialAd();

        // Each close builds a fresh request and reloads the ad, so an interstitial is ready for
        // the next tile tap without re-creating the object.
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                AdRequest ad = new AdRequest.Builder().build();
                interstitialAd.loadAd(ad);
            }
        });

        // Identifier 100 keeps the header profile separate from the drawer item identifiers 1 to
        // 6.
        ProfileDrawerItem profile = new ProfileDrawerItem()
                .withName(getString(R.string.app_name))
                .withEmail(getString(R.string.developer_email))
                .withIcon(R.mipmap.ic_launcher)
                .withIdentifier(100L);

        AccountHeader accountHeader = new AccountHeaderBuilder()
                .withActivity(MainActivity.this)
                .withTranslucentStatusBar(true)
                .withHeaderBackground(R.color.colorAccent)
                .withCompactStyle(false)
                .withSelectionListEnabledForSingleProfile(false)
                .addProfiles(profile)
                .withSavedInstance(savedInstanceState)
                .build();

        // The items appear as settings, help, rate, recommend, about and the social page, but
        // their identifiers are not in display order (help is 3, about is 2). The click listener
        // dispatches on identifier rather than position, so items can be reordered freely.
        // Selection -1 and non-selectable items mean no entry stays highlighted.
        new DrawerBuilder()
                .withActivity(MainActivity.this)
                .withTranslucentStatusBar(true)
                .withSelectedItem(-1L)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName(R.string.navigation_setting).withIcon(R.drawable.ic_controls).withIdentifier(1L).withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.navigation_help).withIcon(R.drawable.ic_feedback).withIdentifier(3L).withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.navigation_rate).withIcon(R.drawable.ic_testimonial).withIdentifier(4L).withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.navigation_recommend).withIcon(R.drawable.ic_network).withIdentifier(5L).withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.navigation_about).withIcon(R.drawable.ic_help).withIdentifier(2L).withSelectable(false),
                        new PrimaryDrawerItem().withName(R.string.facebook).withIcon(R.drawable.ic_facebook).withIdentifier(6L).withSelectable(false)
                ).withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                // The identifiers map to actions as follows: 1 settings screen, 2 about screen, 3
                // feedback email, 4 store rating page, 5 share text, 6 the social page URL from
                // resources.
                if (drawerItem != null){
                    if (drawerItem.getIdentifier() == 1) {
                        Intent settingIntent = new Intent(getApplicationContext(), LockscreenSettingsActivity.class);
                        startActivity(settingIntent);
                    } else if (drawerItem.getIdentifier() == 2){
                        Intent aboutIntent = new Intent(getApplicationContext(), AboutActivity.class);
                        startActivity(aboutIntent);
                    } else if (drawerItem.getIdentifier() == 3){
                        // Looks up the installed versionName of this package for the feedback
                        // email's subject and body.
                        PackageManager manager = getApplicationContext().getPackageManager();
                        PackageInfo info = null;
                        try {
                            info = manager.getPackageInfo(
                                    getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        String version = info.versionName;

                        // The email is addressed to the developer_email resource, with a subject
                        // of the help text plus the version. The body lists the app version, the
                        // device name from getDeviceName and the SDK level, then a prompt, and a
                        // chooser lets the user pick the mail app.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType(getResources().getString(R.string.message_rfc822));
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {
                                getString(R.string.developer_email) });
                        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.help) + version);
                        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.application_version)+
                                version + "\n" + getResources().getString(R.string.device) + getDeviceName()
                                + "\n" +getResources().getString(R.string.systeme_version) + Build.VERSION.SDK_INT +"\n\n"
                                + getResources().getString(R.string.how_help) + "\n\n");
                        startActivity(Intent.createChooser(intent,getResources().getString(R.string.send_mail)));
                    } else if (drawerItem.getIdentifier() == 4){
                        // Tries the URI built from the market prefix first; if no activity can
                        // handle it, ActivityNotFoundException leads to the URI built from the
                        // play_store prefix.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(getResources().getString(R.string.market) + getPackageName()));
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(getResources().getString(R.string.play_store) + getPackageName()));
                            startActivity(intent);
                        }
                    } else if (drawerItem.getIdentifier() == 5){
                        // The shared text joins the checkout, app_name and message_store strings
                        // with the package name; the chooser title joins share with app_name.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType(getResources().getString(R.string.text_plain));
                        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.checkout) + getResources().getString(R.string.app_name) + getResources().getString(R.string.message_store) + getPackageName());
                        Intent shareIntent = Intent.createChooser(intent, getResources().getString(R.string.share) + getResources().getString(R.string.app_name));
                        startActivity(shareIntent);
                    } else if (drawerItem.getIdentifier() == 6){
                        String url = getResources().getString(R.string.facebookUrl);
                        Intent fbIntent = new Intent(Intent.ACTION_VIEW);
                        fbIntent.setData(Uri.parse(url));
                        startActivity(fbIntent);
                    }
                }
                // Returning false leaves the click unconsumed, so the drawer library's default
                // handling, such as closing the drawer, still runs.
                return false;
            }
        }).withAccountHeader(accountHeader).withToolbar(toolbar).build();

        // The adapter takes the title and icon arrays side by side, so both must keep six entries
        // in the same order.
        gridView = findViewById(R.id.gridViewHome);
        adapter = new HomeGridAdapter(getApplicationContext(), menuTitles, menuIcons);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is the tile index in menuTitles, so reordering that array changes which
                // action each case runs.
                switch (position)
                {
                    case 0:
                        // The same vault screen serves photos and videos; the intent_type extra
                        // carries the image or video value that selects which one.
                        launchIntent = new Intent(getApplicationContext(), VaultActivity.class);
                        launchIntent.putExtra(getResources().getString(R.string.intent_type), getResources().getString(R.string.intent_value_image));
                        startActivity(launchIntent);
                        // The interstitial is shown only if it has finished loading, and only for
                        // cases 0 to 2; otherwise the tap just opens the next screen.
                        if (interstitialAd != null && interstitialAd.isLoaded()){
                            interstitialAd.show();
                        }
                        break;

                    case 1:
                        launchIntent = new Intent(getApplicationContext(), VaultActivity.class);
                        launchIntent.putExtra(getResources().getString(R.string.intent_type), getResources().getString(R.string.intent_value_video));
                        startActivity(launchIntent);
                        if (interstitialAd != null && interstitialAd.isLoaded()){
                            interstitialAd.show();
                        }
                        break;
                    case 2:
                        launchIntent = new Intent(getApplicationContext(), LockscreenSettingsActivity.class);
                        startActivity(launchIntent);
                        if (interstitialAd != null && interstitialAd.isLoaded()){
                            interstitialAd.show();
                        }
                        break;
                    case 3:
                        // Uses the same store-link fallback as drawer item 4.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(getResources().getString(R.string.market) + getPackageName()));
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(getResources().getString(R.string.play_store) + getPackageName()));
                            startActivity(intent);
                        }
                        break;
                    case 4:
                        // Builds the same share text and chooser as drawer item 5.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType(getResources().getString(R.string.text_plain));
                        intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.checkout) + getResources().getString(R.string.app_name) + getResources().getString(R.string.message_store) + getPackageName());
                        Intent shareIntent = Intent.createChooser(intent, getResources().getString(R.string.share) + getResources().getString(R.string.app_name));
                        startActivity(shareIntent);
                        break;

                    case 5:
                        // Builds the same feedback email as drawer item 3, but under the name
                        // emailIntent.
                        PackageManager manager = getApplicationContext().getPackageManager();
                        PackageInfo info = null;
                        try {
                            info = manager.getPackageInfo(
                                    getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        String version = info.versionName;
                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType(getResources().getString(R.string.message_rfc822));
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {
                                getString(R.string.developer_email) });
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.help) + version);
                        emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.application_version) + version + "\n" + getResources().getString(R.string.device) + getDeviceName()
                                + "\n" +getResources().getString(R.string.systeme_version) + Build.VERSION.SDK_INT +"\n\n"
                                + getResources().getString(R.string.how_help) + "\n\n");
                        startActivity(Intent.createChooser(emailIntent,getResources().getString(R.string.send_mail)));
                        break;
                }
            }
        });
    }

    /**
     * Handles permissionRequestCode. The map starts with WRITE_EXTERNAL_STORAGE marked
     * granted, so an empty result (for example an interrupted request) takes the granted branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        switch (requestCode) {
            case permissionRequestCode: {
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // Each permission is paired with the result at the same index, and any reported
                // value replaces the granted default.
                for (int i = 0 ; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // Both outcomes show the same non-cancelable instructions dialog while
                // showInstructions is true; only the denied branch also shows a toast.
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (showInstructions) {
                        new MaterialStyledDialog.Builder(MainActivity.this).setTitle(getResources().getString(R.string.instruction)).setCancelable(false).setDescription(getResources().getString(R.string.instruction_description)).setPositiveText(getResources().getString(R.string.ok)).setStyle(Style.HEADER_WITH_TITLE).setHeaderColor(R.color.colorAccent).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Pressing OK stores false, so later launches skip the dialog;
                                // because the dialog cannot be cancelled, OK is the only way to
                                // close it.
                                SecurityPrefs.setShowInstructions(getApplicationContext(), false);
                                dialog.dismiss();
                            }
                        }).show();
                    }
                } else {
                    if (showInstructions) {
                        new MaterialStyledDialog.Builder(MainActivity.this).setTitle(getResources().getString(R.string.instruction)).setCancelable(false).setDescription(getResources().getString(R.string.instruction_description)).setPositiveText(getResources().getString(R.string.ok)).setStyle(Style.HEADER_WITH_TITLE).setHeaderColor(R.color.colorAccent).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Ok button clicked
                                SecurityPrefs.setShowInstructions(getApplicationContext(), false);
                                dialog.dismiss();
                            }
                        }).show();
                    }
                    // Denial does not block the screen; the toast is the only notice, and the
                    // external folders stay uncreated until access is granted.
                    Toast.makeText(this, getResources().getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            // Request codes other than permissionRequestCode go to the default handling.
            default:{
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
    /**
     * Runs on every return to the screen: it logs a message, sends a screen view whose name is
     * analytics_image plus logTag, then calls createDirectories again. The log text comes from a
     * different resource than the screen name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(logTag, getResources().getString(R.string.analytics_screen_name_setting) + logTag);
        tracker.setScreenName(getResources().getString(R.string.analytics_image) + logTag);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

       // Repeating this on each resume recreates folders removed while the app was away and
       // retries external folders once storage access has been granted.
       createDirectories();
    }
}
