/*
 * Drives the app's launch under Robolectric from a launcher intent and checks each screen it moves
 * through. Every launch test builds SplashActivity, then reads what it asked to start next from
 * the application's started-activity queue through TestSupport, and builds that screen by hand,
 * because Robolectric does not start it. Two SpUtil flags, "isAgreeUserAgreement" and "isGuide",
 * decide whether the consent dialog and the guide come first, so the later tests save both as true
 * before launch. The server is started once for the class. The config test swaps the config route
 * for a throwing one and restores the kept route in a finally block.
 */
package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.braredor.common.utils.SpUtil;
import com.braredor.scan.scanningking.fragment.MainTabFileFragment;
import com.braredor.scan.scanningking.fragment.MainTabHomeFragment;
import com.braredor.scan.scanningking.fragment.MainTabToolsFragment;
import com.braredor.scan.scanningking.fragment.MainTabWordFragmentV1;
import com.braredor.scan.scanningking.guide.GuideActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The launch (consent, guide, main) and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Route key of the config request, used to look up and replace its handler on the server.
     */
    private static final String CONFIG = "api/fufei/config";
    /**
     * Launches SplashActivity as if it were tapped from the home screen; the same instance serves
     * every launch test.
     */
    private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    /**
     * Runs once before any test in the class, so every launch finds the server already answering.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startServer();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstStartAsksConsentThenShowsTheGuideThenTheAppGoesOn() throws Exception {
        Robolectric.buildActivity(SplashActivity.class, LAUNCHER).setup();
        // The consent dialog appears only after main-looper work, so the looper is pumped until
        // the latest dialog is showing rather than read straight after setup.
        TestSupport.waitFor(() -> TestSupport.latestDialog() != null && TestSupport.latestDialog().isShowing());
        Dialog consent = TestSupport.latestDialog();
        // The agree button of the library's dialog must store the consent flag that the next line
        // checks.
        consent.findViewById(com.jk.fufeicommon.R.id.fufeicommon_xy_yes).performClick();
        assertTrue(SpUtil.getBoolean(context(), "isAgreeUserAgreement"));

        // followNext waits for the intent the splash queued and builds that activity, so the guide
        // below is a live screen.
        GuideActivity guide = TestSupport.followNext();
        ViewPager pager = guide.findViewById(R.id.guide_viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages, and only there is the start button expected to
        // be visible.
        pager.setCurrentItem(2);
        View start = guide.findViewById(R.id.guide_tv_start);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertTrue(SpUtil.getBoolean(context(), "isGuide"));

        // After the guide, the app starts the splash again, and it now goes on to fetch the
        // config.
        SplashActivity splash = TestSupport.followNext();
        Intent next = nextAfterConfig();
        // payment is on and the new user is no VIP: the paywall or the main screen, as the time-limit flag says
        assertTrue(next.getComponent().getClassName(),
                next.getComponent().getClassName().endsWith(".GuidePayActivity") || next.getComponent().getClassName().endsWith(".MainActivity"));
        // Read with the getter that defaults to true, so the flag counts as on unless it was saved
        // as false.
        assertTrue(SpUtil.getBooleanNormalTrue(splash, "isPay"));
    }

    @Test
    public void laterStartGoesStraightOnWithoutConsentOrGuide() throws Exception {
        // With both flags saved, the splash should skip consent and guide and go straight to
        // whatever follows the config.
        SpUtil.saveBoolean(context(), "isAgreeUserAgreement", true);
        SpUtil.saveBoolean(context(), "isGuide", true);
        Robolectric.buildActivity(SplashActivity.class, LAUNCHER).setup();
        Intent next = nextAfterConfig();
        assertFalse(next.getComponent().getClassName().endsWith("GuideActivity"));
        // Passes when no dialog was shown at all, or when the latest one is no longer showing.
        assertTrue(TestSupport.latestDialog() == null || !TestSupport.latestDialog().isShowing());
    }

    @Test
    public void configErrorStillLetsTheAppGoOn() throws Exception {
        SpUtil.saveBoolean(context(), "isAgreeUserAgreement", true);
        SpUtil.saveBoolean(context(), "isGuide", true);
        // The kept route is the normal config handler, stored so it can be put back afterwards.
        StubServer server = StubServer.start();
        StubServer.Route config = server.routeOf(CONFIG);
        // Every config request now throws on the server, so the app gets no usable config.
        server.route(CONFIG, request -> {
            throw new IllegalStateException("config is down");
        });
        try {
            Robolectric.buildActivity(SplashActivity.class, LAUNCHER).setup();
            // Any next screen at all proves the app did not stall on the failed config.
            assertNotNull(nextAfterConfig());
        } finally {
            // Restoring in finally keeps the later tests on the normal config even when the
            // assertion above fails.
            server.route(CONFIG, config);
        }
    }

    /**
     * A lambda cannot assign a local, so a one-element array carries the intent out; nextStarted
     * pops the queue, so the first non-null value must be kept as it is read.
     */
    private static Intent nextAfterConfig() {
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = TestSupport.nextStarted()) != null);
        return next[0];
    }

    @Test
    public void theFourTabsSwitchTheirScreens() throws Exception {
        MainActivity main = TestSupport.startMain();
        assertTrue(shown(main) instanceof MainTabHomeFragment);
        main.findViewById(R.id.rb_tab_tool).performClick();
        assertTrue(shown(main) instanceof MainTabToolsFragment);
        main.findViewById(R.id.rb_tab_file).performClick();
        assertTrue(shown(main) instanceof MainTabFileFragment);
        main.findViewById(R.id.rb_tab_me).performClick();
        assertTrue(shown(main) instanceof MainTabWordFragmentV1);
        main.findViewById(R.id.rb_tab_home).performClick();
        assertTrue(shown(main) instanceof MainTabHomeFragment);
    }

    /**
     * Returns the single visible fragment, or null if none is visible; a second visible fragment
     * fails the assertion, which proves each tab switch hides the previous screen.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertTrue("one tab at a time", visible == null);
                visible = fragment;
            }
        }
        return visible;
    }
}
