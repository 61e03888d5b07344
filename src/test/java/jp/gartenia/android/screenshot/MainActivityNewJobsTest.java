/*
 * Exercises MainActivityNew once its permissions are granted: its setting rows, dialogs,
 * thumbnail, folder chooser, Drive sign-in, menu and onResume. start builds the activity, lets its
 * delayed startup work run and clears the started services, so each test sees only the effects of
 * its own clicks. running fakes the list of running services that the activity consults, and each
 * test checks the "swipe" preferences, the view text, toasts, and the activities and services it
 * starts or stops.
 */
package jp.gartenia.android.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import net.openid.appauth.AuthorizationManagementActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** MainActivityNew with its permissions granted: the jobs of its rows, dialogs and menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityNewJobsTest {
    /**
     * A fresh application per test, since Robolectric resets it between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("swipe", Context.MODE_PRIVATE);

    @Before
    public void grantPermissions() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Builds through resume, idles two seconds of looper time so delayed startup work runs, then
     * drops the services started during startup.
     */
    private MainActivityNew start() {
        MainActivityNew activity = Robolectric.buildActivity(MainActivityNew.class).setup().get();
        idle();
        shadowOf(app).clearStartedServices();
        return activity;
    }

    private static void idle() {
        // Advances the main looper clock by two seconds and runs every task that comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Replaces the whole running-service list each call; each name is prefixed with the app
     * package, so running("LayerService3") reports jp.gartenia.android.screenshot.LayerService3.
     */
    private void running(String... names) {
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        for (String name : names) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, "jp.gartenia.android.screenshot." + name);
            services.add(info);
        }
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(services);
    }

    private String nextStartedService() {
        Intent intent = shadowOf(app).getNextStartedService();
        // Returns null when nothing was started, otherwise a short name relative to the package,
        // such as ".FloatButtonService".
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    private static void clickRipple(View rippleLayout) {
        // MaterialRippleLayout hands its click listener to its child.
        ((ViewGroup) rippleLayout).getChildAt(0).performClick();
    }

    @Test
    public void settingsRowsWriteTheirPreferencesAndUpdateTheirViews() {
        MainActivityNew a = start();
        // Each row flips its preference away from its default and updates its switch, such as
        // preview going from true to false.
        a.ripple1.performClick();
        assertFalse(prefs.getBoolean("preview", true));
        assertFalse(a.onoff1.isChecked());
        a.ripple2.performClick();
        assertFalse(prefs.getBoolean("capture_animation", true));
        assertFalse(a.onoff2.isChecked());
        a.ripple3.performClick();
        assertTrue(prefs.getBoolean("status_bar_cut", false));
        assertTrue(a.onoff3.isChecked());
        a.ripple4.performClick();
        assertTrue(prefs.getBoolean("navigation_bar_cut", false));
        assertTrue(a.onoff4.isChecked());
        // Turning on navigation_bar_cut changes ripple40Text to te1002.
        assertEquals(a.getString(R.string.te1002), a.ripple40Text.getText().toString());
        // The jpg row sets capture_save_jpg and changes both texts; a second click moves
        // ripple40Text2 on to te1004.
        a.ripple5.performClick();
        assertTrue(prefs.getBoolean("capture_save_jpg", false));
        assertEquals(a.getString(R.string.te1001), a.ripple40Text.getText().toString());
        assertEquals(a.getString(R.string.te1003), a.ripple40Text2.getText().toString());
        a.ripple5.performClick();
        assertEquals(a.getString(R.string.te1004), a.ripple40Text2.getText().toString());
        // The priority row shows te31 when notifi_priority_min is set and te32 after the second
        // click.
        a.ripple11.performClick();
        assertTrue(prefs.getBoolean("notifi_priority_min", false));
        assertEquals(a.getString(R.string.te31), a.ripple4Text.getText().toString());
        a.ripple11.performClick();
        assertEquals(a.getString(R.string.te32), a.ripple4Text.getText().toString());
        // Cleared so the next popped service is the one the small-button click starts.
        shadowOf(app).clearStartedServices();
        clickRipple(a.button2Ripple);
        assertTrue(prefs.getBoolean("small_button", false));
        assertEquals(".FloatButtonService", nextStartedService());
        // Clicking the thumbnail image turns thumbnail_show off.
        a.thumbnailImage.performClick();
        assertFalse(prefs.getBoolean("thumbnail_show", true));
        // The capture animation can't change during a capture session.
        running("CaptureButtonService");
        // With CaptureButtonService reported running, the click must leave capture_animation false
        // from its earlier click and show te172 instead.
        a.ripple2.performClick();
        assertFalse(prefs.getBoolean("capture_animation", true));
        assertEquals(a.getString(R.string.te172), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clicks the row, idles so the fragment is attached, then finds the dialog fragment tagged
     * "dialog"; a missing fragment fails with a NullPointerException.
     */
    private Dialog openDialog(MainActivityNew a, View row) {
        row.performClick();
        idle();
        DialogFragment fragment = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog");
        return fragment.getDialog();
    }

    /** The dialog's card is wide enough for its labels and help text. */
    private static void wide(Dialog dialog) {
        View card = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // 280 dp converted to pixels through the display density; at density 2 the card must be at
        // least 560 px wide.
        assertTrue(card.getWidth() >= 280 * card.getResources().getDisplayMetrics().density);
    }

    @Test
    public void notificationPatternQuickPanelAndShortcutDialogs() {
        MainActivityNew a = start();
        Dialog notifi = openDialog(a, a.ripple10);
        wide(notifi);
        // Choosing pattern 1 saves it and starts LayerService3.
        clickRipple(notifi.findViewById(R.id.ripple1));
        assertEquals(1, prefs.getInt("notifi_pattern", 0));
        assertEquals(".LayerService3", nextStartedService());
        running("LayerService3");
        // With LayerService3 reported running, pattern 2 must stop it.
        clickRipple(openDialog(a, a.ripple10).findViewById(R.id.ripple2));
        assertEquals(2, prefs.getInt("notifi_pattern", 0));
        assertEquals(".LayerService3", shadowOf(app).getNextStoppedService().getComponent().getShortClassName());
        // With both layer services running, pattern 3 stops LayerService3 first and LayerService2
        // second, matching the stopped-service queue order.
        running("LayerService3", "LayerService2");
        clickRipple(openDialog(a, a.ripple10).findViewById(R.id.ripple3));
        assertEquals(3, prefs.getInt("notifi_pattern", 0));
        assertEquals(".LayerService3", shadowOf(app).getNextStoppedService().getComponent().getShortClassName());
        assertEquals(".LayerService2", shadowOf(app).getNextStoppedService().getComponent().getShortClassName());
        idle();

        // The help row opens a dialog that the second button closes.
        Dialog help = openDialog(a, a.ripple7);
        assertTrue(help.isShowing());
        wide(help);
        help.findViewById(R.id.dialog_button2).performClick();
        idle();
        assertFalse(help.isShowing());

        // The shortcut dialog's first button must pin exactly one shortcut, which opens
        // Capture_shortcut.
        openDialog(a, a.ripple6).findViewById(R.id.button1).performClick();
        idle();
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        assertEquals(1, shortcuts.getPinnedShortcuts().size());
        assertEquals(Capture_shortcut.class.getName(), shortcuts.getPinnedShortcuts().get(0).getIntent().getComponent().getClassName());
    }

    @Test
    public void lastCaptureThumbnailShowsAndOpensThroughTheFileProvider() throws Exception {
        MainActivityNew a = start();
        // With no capture saved yet, the thumbnail button only shows te22.
        a.button3.performClick();
        assertEquals(a.getString(R.string.te22), ShadowToast.getTextOfLatestToast());

        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/Screenshots");
        dir.mkdirs();
        File capture = new File(dir, "shot.png");
        try (FileOutputStream out = new FileOutputStream(capture)) {
            out.write(new byte[]{1, 2, 3});
        }
        // capture_uri stores the file path of the capture.
        prefs.edit().putString("capture_uri", capture.getPath()).putInt("real_width", 700).apply();
        // FileProvider keeps a static per-authority path cache; clearing it makes the next lookup
        // build its paths against this test's storage.
        clearFileProviderCache();
        // A new activity is built so it reads the saved capture while starting, and getInstance
        // then returns that activity.
        Robolectric.buildActivity(MainActivityNew.class).setup();
        a = MainActivityNew.getInstance();
        // Polls up to 200 times, sleeping 10 ms and idling each time, until the thumbnail drawable
        // appears, since it loads off the looper.
        for (int i = 0; i < 200 && a.button3Img.getDrawable() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(View.VISIBLE, a.thumbnailLayout.getVisibility());
        assertEquals(View.VISIBLE, a.button3Layout.getVisibility());
        a.button3.performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/png", view.getType());
        // The viewer must receive the content URI that FileProvider gives the file under the app's
        // provider authority, not a file path.
        assertEquals(FileProvider.getUriForFile(app, "jp.gartenia.android.screenshot.provider", capture), view.getData());
        // Cleared again so no cached paths reach the next test.
        clearFileProviderCache();
    }

    private static void clearFileProviderCache() throws Exception {
        // The cache is private, so it is reached by reflection on its field name.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void folderChooserSavesAWritableFolderAndRefusesAnUnwritableOne() {
        // The chooser is offered below Android 11 only; this host runs SDK 35, where the button is
        // hidden, so its click listener is run directly.
        MainActivityNew a = start();
        File root = Environment.getExternalStorageDirectory();
        File shots = new File(root, "Shots");
        File gone = new File(root, "Gone");
        shots.mkdirs();
        gone.mkdirs();

        // Picking Shots and pressing OK saves its path to dir_name and shows it in dirNameText.
        choose(a, "Shots");
        assertEquals(shots.getPath(), prefs.getString("dir_name", null));
        assertEquals(shots.getPath(), a.dirNameText.getText().toString());

        AlertDialog dialog = openChooser(a);
        // Gone is deleted after the chooser has listed it, so picking it tests a folder that no
        // longer exists.
        gone.delete();
        pick(dialog, "Gone");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The saved folder stays Shots and te700 is toasted.
        assertEquals(shots.getPath(), prefs.getString("dir_name", null));
        assertEquals(a.getString(R.string.te700), ShadowToast.getTextOfLatestToast());
    }

    private static AlertDialog openChooser(MainActivityNew a) {
        a.chooseDirButton.performClick();
        // The chooser is the most recently shown AlertDialog.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void choose(MainActivityNew a, String folder) {
        AlertDialog dialog = openChooser(a);
        pick(dialog, folder);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void pick(AlertDialog dialog, String folder) {
        // The shadow returns the dialog's item list; the entry whose text equals the folder name
        // is clicked, and an unlisted name fails the test.
        ListView list = (ListView) ((ShadowAlertDialog) shadowOf(dialog)).getView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (folder.equals(list.getAdapter().getItem(i))) {
                // The clicked view is null; position and id are both the index.
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(folder + " not listed");
    }

    @Test
    public void googleDriveRowSendsTheAuthorizationRequest() {
        MainActivityNew a = start();
        // The Drive row opens GoogleDriveActivity, which is then started with that same intent.
        a.ripple8.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(GoogleDriveActivity.class.getName(), intent.getComponent().getClassName());
        // Without a browser installed, the authorization activity has nothing to send the request
        // to.
        installBrowser();
        ActivityController<GoogleDriveActivity> drive = Robolectric.buildActivity(GoogleDriveActivity.class, intent).setup();
        // GoogleDriveActivity starts the authorization request for a result, and that request
        // intent is replayed below.
        ShadowActivity.IntentForResult request = shadowOf(drive.get()).getNextStartedActivityForResult();
        // AppAuth's activity, as the manifest themes it, opens the browser.
        Activity auth = Robolectric.buildActivity(AuthorizationManagementActivity.class, request.intent).setup().get();
        Intent browser = shadowOf(auth).getNextStartedActivity();
        Uri uri = browser.getData();
        assertEquals("accounts.google.com", uri.getHost());
        assertEquals("YOUR_CLIENT_ID.apps.googleusercontent.com", uri.getQueryParameter("client_id"));
        assertEquals("com.googleusercontent.apps.YOUR_CLIENT_ID:/oauth2redirect", uri.getQueryParameter("redirect_uri"));
        assertEquals("https://www.googleapis.com/auth/drive.file", uri.getQueryParameter("scope"));
        assertEquals("S256", uri.getQueryParameter("code_challenge_method"));
        // The S256 challenge is a SHA-256 digest in unpadded base64url: 32 bytes encode to 43
        // characters.
        assertEquals(43, uri.getQueryParameter("code_challenge").length());
        // A cancelled authorization finishes and changes nothing.
        shadowOf(drive.get()).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // After the cancelled result the activity finishes, Drive stays off and no refresh token
        // is stored.
        assertTrue(drive.get().isFinishing());
        assertFalse(prefs.getBoolean("use_google_drive", false));
        assertNull(app.getSharedPreferences("tokens", 0).getString("refresh_token", null));
    }

    /** AppAuth sends the request through a browser that handles http and https. */
    private void installBrowser() {
        // Installs a package with one signature and registers an activity that resolves browsable
        // http view intents.
        PackageInfo browser = new PackageInfo();
        browser.packageName = "com.example.browser";
        browser.signatures = new Signature[]{new Signature("00")};
        shadowOf(app.getPackageManager()).installPackage(browser);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = browser.packageName;
        info.activityInfo.name = "Browser";
        info.filter = new IntentFilter(Intent.ACTION_VIEW);
        info.filter.addCategory(Intent.CATEGORY_BROWSABLE);
        info.filter.addDataScheme("http");
        info.filter.addDataScheme("https");
        // The resolve info is registered only for an http intent with an empty scheme-specific
        // part.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.fromParts("http", "", null)), info);
    }

    @Test
    public void menuOpensPrivacyPageAndSharesTheApp() {
        MainActivityNew a = start();
        // Menu items are fed straight to the handler, so no menu is inflated.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_policy));
        Intent privacy = shadowOf(a).getNextStartedActivity();
        PrivacyActivityNew page = Robolectric.buildActivity(PrivacyActivityNew.class, privacy).setup().get();
        // The privacy page must have loaded some URL into its WebView, and its back arrow finishes
        // it.
        assertNotNull(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.arrow_back).performClick();
        idle();
        assertTrue(page.isFinishing());

        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a plain-text share whose text ends with the app's store id.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=jp.gartenia.android.screenshot"));
    }

    @Test
    public void resumeStartsOrStopsScreenSizeServiceAndReviewRunsWithoutPlayStore() {
        // Set before setup: status_bar_cut on and reviewtime2 at 0.
        prefs.edit().putBoolean("status_bar_cut", true).putLong("reviewtime2", 0).apply();
        ActivityController<MainActivityNew> controller = Robolectric.buildActivity(MainActivityNew.class).setup();
        idle();
        List<String> started = new ArrayList<>();
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            started.add(i.getComponent().getShortClassName());
        }
        // With status_bar_cut on, the first resume starts ScreenSizeService.
        assertTrue(started.contains(".ScreenSizeService"));
        // The review flag reviewzumi_new is still unset after setup.
        assertFalse(prefs.getBoolean("reviewzumi_new", false));

        // With the option off and the service reported running, resume must stop it.
        prefs.edit().putBoolean("status_bar_cut", false).apply();
        running("ScreenSizeService");
        shadowOf(app).clearStartedServices();
        controller.pause().resume();
        idle();
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(".ScreenSizeService", stop.getComponent().getShortClassName());
        // The stop is sent as a start command carrying stopservice=true, not as a stopService
        // call.
        assertTrue(stop.getBooleanExtra("stopservice", false));
    }
}
