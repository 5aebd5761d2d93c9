/*
 * Robolectric tests that drive the opening flow: launching the app's launcher activity Agreement,
 * its two tappable titles, the exit buttons, the delayed panel on RequestPermission, and Welcome's
 * stored version name. Most tests start from launch(), which checks that the manifest launcher
 * really is Agreement. Navigation is checked through the shadow's queue of started intents
 * together with isFinishing(). The "appInfo" preferences that Welcome writes are the state shared
 * between screens, and returningUserPassesStraightThroughToWelcome relies on them to skip both
 * earlier screens.
 */
package com.mirono;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldanor.hgxxz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OpeningFlowTest {
    /**
     * Order matters: spans are matched by index, so the first span must sit on the user agreement
     * title and the second on the privacy policy, the same order as the links array in
     * titleOpensLinkWhereABrowserExists.
     */
    private static final String[] TITLES = {"《用户协议》", "《隐私政策》"};

    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher activity, as a tap on the app's icon does. */
    private Agreement launch() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Agreement.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start, resume and visible, so any work posted or started in those
        // steps has already happened when the activity is returned.
        return Robolectric.buildActivity(Agreement.class, launch).setup().get();
    }

    private static ClickableSpan[] titleSpans(Agreement agreement) {
        TextView link = agreement.findViewById(R.id.agree_link);
        Spanned text = (Spanned) link.getText();
        // Spans come back in the order getSpans reports them, and callers treat that order as
        // matching TITLES.
        return text.getSpans(0, text.length(), ClickableSpan.class);
    }

    private static void assertStartedAndFinished(Activity from, Class<?> to) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the
        // following start or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    @Test
    public void firstStartShowsAgreementWithTappableTitles() {
        Agreement agreement = launch();
        TextView link = agreement.findViewById(R.id.agree_link);
        Spanned text = (Spanned) link.getText();
        ClickableSpan[] spans = titleSpans(agreement);
        assertEquals(2, spans.length);
        for (int i = 0; i < TITLES.length; i++) {
            int start = text.toString().indexOf(TITLES[i]);
            assertTrue(start >= 0);
            // Each span must cover exactly one title, brackets included: if "《用户协议》" began at
            // index 5, the span would run from 5 to 11, since the title is 6 characters.
            assertEquals(start, text.getSpanStart(spans[i]));
            assertEquals(start + TITLES[i].length(), text.getSpanEnd(spans[i]));
            TextPaint paint = new TextPaint();
            spans[i].updateDrawState(paint);
            // The colour is checked twice: once as the paint that the clickable span applies, and
            // once as a separate ForegroundColorSpan over the title's first character.
            assertEquals(0xFF39ACFF, paint.getColor());
            ForegroundColorSpan[] colours = text.getSpans(start, start + 1, ForegroundColorSpan.class);
            assertEquals(0xFF39ACFF, colours[0].getForegroundColor());
        }
        assertFalse(((TextView) agreement.findViewById(R.id.agree_exit)).getText().toString().isEmpty());
        assertFalse(((TextView) agreement.findViewById(R.id.agree_into)).getText().toString().isEmpty());
        // On a first start nothing has been saved yet, so Agreement must stay up and start
        // nothing.
        assertNull(shadowOf(agreement).getNextStartedActivity());
    }

    @Test
    public void titleOpensLinkWhereABrowserExists() {
        Agreement agreement = launch();
        String[] links = {agreement.userAgreementUrl, agreement.privacyPolicyUrl};
        for (String url : links) {
            // Each exact VIEW intent for a link is registered with a fake handler, so the package
            // manager reports a browser. Without this, the bundled-page dialog path from the next
            // test is taken instead.
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "browser.Main";
            shadowOf(context.getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        }
        ClickableSpan[] spans = titleSpans(agreement);
        for (int i = 0; i < spans.length; i++) {
            spans[i].onClick(agreement.findViewById(R.id.agree_link));
            Intent view = shadowOf(agreement).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(links[i], view.getDataString());
        }
        // Once a browser resolves, no fallback dialog may appear.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void titleShowsBundledPageWhereNoBrowserExists() {
        Agreement agreement = launch();
        for (ClickableSpan span : titleSpans(agreement)) {
            span.onClick(agreement.findViewById(R.id.agree_link));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            WebView webView = dialog.findViewById(R.id.webview);
            // Both titles load the same bundled asset page in the dialog's WebView.
            assertEquals("file:///android_asset/openres/Agreement.html", shadowOf(webView).getLastLoadedUrl());
            dialog.findViewById(R.id.button_dismiss).performClick();
            assertFalse(dialog.isShowing());
        }
        // Showing the dialog must neither navigate away nor close Agreement.
        assertNull(shadowOf(agreement).getNextStartedActivity());
        assertFalse(agreement.isFinishing());
    }

    @Test
    public void enterLeadsToRequestPermission() {
        Agreement agreement = launch();
        agreement.findViewById(R.id.agree_into).performClick();
        assertStartedAndFinished(agreement, RequestPermission.class);
    }

    @Test
    public void exitEndsTheProcessOnBothScreens() {
        assertExits(launch().findViewById(R.id.agree_exit));
        assertExits(Robolectric.buildActivity(RequestPermission.class).setup().get().findViewById(R.id.rp_exit));
    }

    private static void assertExits(View button) {
        SecurityManager previous = System.getSecurityManager();
        // checkPermission is left empty so that installing and later restoring the manager is
        // allowed. checkExit throws, which turns System.exit into a catchable exception instead of
        // ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new IllegalStateException("exit " + status);
            }
        });
        try {
            button.performClick();
            // fail throws an AssertionError, not an IllegalStateException, so the catch below does
            // not swallow it.
            fail("System.exit was not called");
        } catch (IllegalStateException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restoring in finally keeps the exit trap from leaking into other tests, even when
            // the assertion fails.
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void requestPermissionShowsPanelAfterTwoSecondsThenEntersWelcome() {
        // The reveal is posted in onCreate; the later lifecycle steps move the clock on.
        ActivityController<RequestPermission> controller = Robolectric.buildActivity(RequestPermission.class).create();
        // The time is taken right after create, because the reveal is measured from the moment
        // onCreate posts it.
        long created = SystemClock.uptimeMillis();
        RequestPermission screen = controller.start().resume().visible().get();
        View panel = screen.findViewById(R.id.rp_back);
        assertTrue(panel.getVisibility() != View.VISIBLE);
        // This idles to one millisecond before the two-second mark. For example, if created is 100
        // and now is 150, it idles 1949 ms, reaching 2099, one short of 2100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 1999 - SystemClock.uptimeMillis()));
        assertTrue(panel.getVisibility() != View.VISIBLE);
        // The final millisecond reaches the deadline and runs the posted reveal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // With no saved version, leaving this screen takes a tap on its enter button.
        screen.findViewById(R.id.rp_into).performClick();
        assertStartedAndFinished(screen, Welcome.class);
    }

    @Test
    public void welcomeShowsItsLayoutAndStoresTheVersionName() throws Exception {
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        ViewGroup content = welcome.findViewById(android.R.id.content);
        // The content's first child being an ImageView shows that the welcome layout was set.
        assertTrue(content.getChildAt(0) instanceof ImageView);
        String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        assertEquals(installed, context.getSharedPreferences("appInfo", Context.MODE_PRIVATE)
                .getString("versionName", null));
    }

    @Test
    public void returningUserPassesStraightThroughToWelcome() {
        // Running Welcome first stores the version name, so each later screen forwards and
        // finishes at once without any tap or delay.
        Robolectric.buildActivity(Welcome.class).setup();
        assertStartedAndFinished(launch(), RequestPermission.class);
        assertStartedAndFinished(Robolectric.buildActivity(RequestPermission.class).setup().get(), Welcome.class);
    }

    @Test
    public void copyRawToInternalStorageReplacesTheFile() throws Exception {
        Agreement agreement = launch();
        File target = new File(context.getFilesDir(), "copied");
        // The file is pre-filled with 4096 zero bytes, so an exact match afterwards shows that the
        // copy replaced the old contents rather than appending to them or leaving bytes behind.
        try (FileOutputStream stale = new FileOutputStream(target)) {
            stale.write(new byte[4096]);
        }
        // A drawable is used as the source because openRawResource reads any non-XML resource's
        // bytes unchanged.
        agreement.copyRawToInternalStorage(context, R.drawable.welcome, "copied");
        try (InputStream expected = context.getResources().openRawResource(R.drawable.welcome)) {
            assertArrayEquals(expected.readAllBytes(), Files.readAllBytes(target.toPath()));
        }
    }
}
