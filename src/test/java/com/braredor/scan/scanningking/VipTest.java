/*
 * Robolectric tests walk the membership flows against the local StubServer: the paywall after the
 * splash, the VIP page and its time-limited offer, sign-in and sign-out on the me tab, the
 * paid-action gate in front of text recognition, and the agreement, customer-service and feedback
 * entries. Before each test the application is initialised and EventBus's default instance is
 * cleared by reflection; after each, the OCR route is restored if countOcr wrapped it and
 * FufeiEndpoints goes back to orders that stay unpaid. signIn, waitForPlans and waitForDialog poll
 * through TestSupport.waitFor until server answers show in the views. cropForText feeds a JPEG
 * through the camera screen so the crop screen's finish button reaches the gate.
 */
package com.braredor.scan.scanningking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braredor.common.utils.SpUtil;
import com.braredor.common.utils.VipManager;
import com.braredor.scan.scanningking.activity.CameraActivity;
import com.braredor.scan.scanningking.activity.PhotoCropActivity;
import com.braredor.scan.scanningking.activity.UserVipActivity;
import com.braredor.scan.scanningking.activity.VipPayActivity;
import com.jk.fufeicommon.activity.FufeiCommonFeedbackActivity;
import com.jk.fufeicommon.activity.FufeiCommonLoginActivity;
import com.jk.fufeicommon.activity.FufeiCommonUserInfoActivity;
import com.jk.fufeicommon.activity.FufeiCommonXYActivity;
import com.jk.fufeicommon.activity.FufeiCommonXYWebViewActivity;
import com.jk.fufeicommon.dialog.FufeiCommonLoginDialog;
import com.jk.fufeicommon.utils.FufeiCommonDataUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import stubserver.FufeiEndpoints;
import stubserver.StubServer;

/** Membership pages, sign-in, the VIP gate, the me tab, agreements and support. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    /**
     * Ids from the payment library's layouts for the pay button, the plans list and the sign-in
     * button, shared by the pages that embed them.
     */
    private static final int PAY = com.jk.fufeicommon.R.id.fufeicommon_pay_button;
    private static final int PLANS = com.jk.fufeicommon.R.id.fufeicommon_pay_plans;
    private static final int SIGN_IN = com.jk.fufeicommon.R.id.fufeicommon_login_btn;
    /**
     * Route of the text-recognition call on the server; counting hits on it shows whether the paid
     * action ran.
     */
    private static final String OCR = "api/ocr/accurate";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Original handler of the OCR route, saved by countOcr so freshServer can put it back; stays
     * null when a test never wraps the route.
     */
    private StubServer.Route ocrRoute;

    /**
     * A returning user's app initialises at its start (consent was given before). Screens of
     * earlier tests stay on the bus under Robolectric (nothing destroys them): the app gets a
     * fresh bus.
     */
    @Before
    public void returningUser() throws Exception {
        ((MyApplication) RuntimeEnvironment.getApplication()).initialize();
        // Nulling the static defaultInstance makes the next EventBus.getDefault() build a new bus
        // with no subscribers, so screens left from earlier tests get no events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void freshServer() throws Exception {
        if (ocrRoute != null) {
            StubServer.start().route(OCR, ocrRoute);
        }
        // Later tests start with orders that answer unpaid;
        // aPaidOrderMakesTheUserAMemberAndRunsThePaidAction turns this on for itself.
        FufeiEndpoints.PAY_ALL_ORDERS = false;
        FufeiEndpoints.reset();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String texts(View root) {
        // The visible texts are joined into one string, so contains() matches text anywhere on the
        // screen.
        return TestSupport.visibleTexts(root).toString();
    }

    private static Dialog waitForDialog(String text) {
        // Only the newest dialog is checked: it must be showing and show the text, so an older
        // dialog left open does not satisfy the wait.
        TestSupport.waitFor(() -> TestSupport.latestDialog() != null && TestSupport.latestDialog().isShowing()
                && texts(TestSupport.latestDialog().getWindow().getDecorView()).contains(text));
        return TestSupport.latestDialog();
    }

    private static void waitForPlans(Activity page) {
        RecyclerView plans = page.findViewById(PLANS);
        // The pages fill their plan list after the server answers; three is the plan count the
        // paywall and VIP tests expect, so reading earlier could see an empty list.
        TestSupport.waitFor(() -> plans.getAdapter().getItemCount() == 3);
    }

    private static void signIn(Activity login) {
        login.findViewById(SIGN_IN).performClick();
        // The sign-in screen finishing marks the sign-in as done.
        TestSupport.waitFor(login::isFinishing);
    }

    @Test
    public void paywallListsThePlansAndPayingLeavesTheUserUnpaid() throws Exception {
        TestSupport.startServer();
        // With consent and guide flags saved, launching SplashActivity as the launcher leads to
        // GuidePayActivity, the paywall.
        SpUtil.saveBoolean(app(), "isAgreeUserAgreement", true);
        SpUtil.saveBoolean(app(), "isGuide", true);
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        GuidePayActivity paywall = TestSupport.followNext();
        waitForPlans(paywall);
        String shown = texts(paywall.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Yearly member") && shown.contains("Lifetime member") && shown.contains("Pay ¥68"));
        assertTrue(shown, shown.contains("Offer ends in 01:5")); // the launch offer's own 2 hours
        // The reset-pay entry is hidden when the paywall first opens.
        assertEquals(View.GONE, paywall.findViewById(R.id.tv_resetPay).getVisibility());

        // the auto-renewal terms under the pay button: the server's text, with the app's name
        TextView terms = paywall.findViewById(com.jk.fufeicommon.R.id.fufeicommon_pay_xieyi);
        // The terms carry their links as ClickableSpans; the last one is the auto-renewal terms,
        // opened by calling its onClick directly.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class);
        links[links.length - 1].onClick(terms);
        FufeiCommonXYWebViewActivity page = TestSupport.followNext();
        WebView text = page.findViewById(com.jk.fufeicommon.R.id.fufeicommon_xy_webview);
        // The page is filled through loadDataWithBaseURL once the text arrives, so the test waits
        // until the shadow has recorded that call.
        TestSupport.waitFor(() -> shadowOf(text).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(text).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Auto-Renewal Terms of " + paywall.getString(R.string.app_name)));
        assertFalse(html.contains("{appname}"));

        // Paying while signed out brings up the login dialog first; once signed in, the paywall's
        // own WebView loads the pay page for the new order's id.
        paywall.findViewById(PAY).performClick();
        signIn(TestSupport.<FufeiCommonLoginDialog>followNext());
        WebView web = paywall.findViewById(R.id.webView);
        TestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("api/fufei/pay-page?order_id=" + FufeiEndpoints.lastOrderId()));

        // the order check answers unpaid: the user is asked to check again, and stays no member
        waitForDialog(paywall.getString(com.jk.fufeicommon.R.string.fufeicommon_pay_unpaid));
        // The unpaid answer leaves membership off, no end date saved and the paywall still open
        // for another check.
        assertFalse(VipManager.INSTANCE.isVip());
        assertTrue(FufeiCommonDataUtil.getUserVipEndDate(app()).isEmpty());
        assertFalse(paywall.isFinishing());
    }

    @Test
    public void vipPageAsksToSignInAndLeavingItShowsTheOfferOnlyWithinItsTimeLimit() throws Exception {
        // startMain is called directly here because @Before has already initialised the
        // application.
        MainActivity main = TestSupport.startMain();
        main.findViewById(R.id.iv_top_right_vip).performClick();
        signIn(TestSupport.<FufeiCommonLoginDialog>followNext());
        UserVipActivity vip = TestSupport.followNext();
        waitForPlans(vip);

        // Closing the page inside the offer window shows the ¥68 retention offer instead of
        // finishing.
        vip.findViewById(R.id.img_close).performClick();
        Dialog offer = waitForDialog("¥68");
        assertFalse(vip.isFinishing());
        // The offer dialog's second button lets the page close.
        offer.findViewById(com.jk.fufeicommon.R.id.fufeicommon_ts_btn2).performClick();
        assertTrue(vip.isFinishing());
        // the closed page's offer countdown stops with it
        TextView countdown = vip.findViewById(com.jk.fufeicommon.R.id.fufeicommon_pay_countdown);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // After destroy the countdown text is read, then the main looper is advanced three
        // seconds; an unchanged text means the timer no longer ticks.
        TestSupport.destroy(vip);
        String stopped = countdown.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(stopped, countdown.getText().toString());

        // once the offer's time is over, the page closes at once
        app().getSharedPreferences("fufeicommon_data", Context.MODE_PRIVATE).edit()
                .putLong("time_limit_start_time", System.currentTimeMillis() - 25L * 60 * 60 * 1000).commit();
        main.findViewById(R.id.iv_top_right_vip).performClick();
        UserVipActivity again = TestSupport.followNext();
        waitForPlans(again);
        again.findViewById(R.id.img_close).performClick();
        // No offer dialog this time: the page is finishing right after the tap.
        assertTrue(again.isFinishing());
    }

    @Test
    public void signInOnTheMeTabShowsTheUserAndSignOutForgetsIt() throws Exception {
        MainActivity main = TestSupport.startMain();
        main.findViewById(R.id.rb_tab_me).performClick();
        main.findViewById(R.id.ll_login_root).performClick();
        // Here sign-in is the full FufeiCommonLoginActivity screen, where the VIP entries use a
        // dialog.
        signIn(TestSupport.<FufeiCommonLoginActivity>followNext());
        TextView name = main.findViewById(R.id.tv_user_name);
        // "Test User" is the name the server gives for the signed-in account.
        assertEquals("Test User", name.getText().toString());
        assertTrue(VipManager.INSTANCE.isLogin());

        // a signed-in user who is no member is sent to the membership page, not to sign in again
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_vip_container).getVisibility());
        main.findViewById(R.id.ll_vip_container).performClick();
        VipPayActivity pay = TestSupport.followNext();
        RecyclerView payPlans = pay.findViewById(R.id.rv_plan_list);
        assertEquals(3, payPlans.getAdapter().getItemCount()); // cached by the start's config call
        pay.findViewById(R.id.ll_open_vip).performClick();
        // Opening a plan creates an order on the server; a non-empty lastOrderId shows that
        // request arrived.
        TestSupport.waitFor(() -> !FufeiEndpoints.lastOrderId().isEmpty());

        // the renewal page, which nothing in the app opens, started as it would be
        RenewalVipActivity renewal = Robolectric.buildActivity(RenewalVipActivity.class).setup().get();
        // Its plans and its user name come from the same signed-in state as the launcher.
        waitForPlans(renewal);
        TextView renewalName = renewal.findViewById(R.id.tv_userName);
        assertEquals("Test User", renewalName.getText().toString());

        // While signed in, the login row opens the user info page, whose logout button ends the
        // session.
        main.findViewById(R.id.ll_login_root).performClick();
        FufeiCommonUserInfoActivity info = TestSupport.followNext();
        info.findViewById(com.jk.fufeicommon.R.id.fufeicommon_user_logout).performClick();
        assertFalse(VipManager.INSTANCE.isLogin());
        // The launcher and the renewal page, neither in front, both switch to their signed-out
        // strings.
        assertEquals(main.getString(R.string.str_click_login), name.getText().toString());
        assertEquals(main.getString(R.string.str_renewal_not_login), renewalName.getText().toString());
    }

    /** From the home tile for text recognition to the crop screen, whose "next" is a paid action. */
    private PhotoCropActivity cropForText(MainActivity main) throws Exception {
        // drawn with plain Java: this class shares the default graphics mode, so it shares the
        // stand-in server of the other classes' sandbox
        BufferedImage image = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // A dark 600 × 800 frame with a white 400 × 560 sheet and black 48 pt text gives the crop
        // screen a page and the recognition step some text.
        g.setColor(new java.awt.Color(40, 45, 50));
        g.fillRect(0, 0, 600, 800);
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(100, 120, 400, 560);
        g.setColor(java.awt.Color.BLACK);
        g.setFont(g.getFont().deriveFont(48f));
        g.drawString("HELLO WORLD", 130, 300);
        g.dispose();
        File shot = tmp.newFile("shot.jpg");
        // Saved as JPEG in the rule's temporary folder, which is deleted after the test.
        ImageIO.write(image, "jpg", shot);
        // The property points at this file before the camera screen opens; the shutter tap below
        // then leads to the crop screen.
        System.setProperty("scan.camera.picture", shot.getPath());
        main.findViewById(R.id.textOcrLayout).performClick();
        CameraActivity camera = TestSupport.followNext();
        camera.findViewById(R.id.iv_camera).performClick();
        PhotoCropActivity crop = TestSupport.followNext();
        // The crop screen fills its pager later; a non-null adapter means the shot has been
        // loaded.
        TestSupport.waitFor(() -> crop.mViewPager.getAdapter() != null);
        return crop;
    }

    @Test
    public void aSignedInUserWhoIsNoMemberIsAskedToPayAndThePaidActionStaysClosed() throws Exception {
        MainActivity main = TestSupport.startMain();
        // countOcr is set up before the crop screen, so any recognition request the flow sends is
        // counted.
        AtomicInteger ocr = countOcr();
        PhotoCropActivity crop = cropForText(main);
        // The crop screen's finish is the gated action: signed out, it asks for sign-in, then for
        // membership.
        crop.findViewById(R.id.tv_finish).performClick();
        signIn(TestSupport.<FufeiCommonLoginDialog>followNext());
        UserVipActivity vip = TestSupport.followNext();
        waitForPlans(vip);
        vip.findViewById(PAY).performClick();
        waitForDialog(vip.getString(com.jk.fufeicommon.R.string.fufeicommon_pay_unpaid));
        assertFalse(VipManager.INSTANCE.isVip());
        // With the order unpaid, no recognition request reached the server.
        assertEquals(0, ocr.get());
    }

    /** Counts the text-recognition requests the server gets: the paid action behind the gate. */
    private AtomicInteger countOcr() throws Exception {
        StubServer server = StubServer.start();
        StubServer.Route ocr = ocrRoute = server.routeOf(OCR);
        AtomicInteger count = new AtomicInteger();
        // The new route counts each request and passes it to the saved handler, so the server
        // still answers as before.
        server.route(OCR, request -> {
            count.incrementAndGet();
            return ocr.handle(request);
        });
        return count;
    }

    @Test
    public void aPaidOrderMakesTheUserAMemberAndRunsThePaidAction() throws Exception {
        // Every order now answers paid; freshServer clears the flag afterwards.
        FufeiEndpoints.PAY_ALL_ORDERS = true;
        MainActivity main = TestSupport.startMain();
        AtomicInteger ocr = countOcr();
        PhotoCropActivity crop = cropForText(main);
        crop.findViewById(R.id.tv_finish).performClick();
        signIn(TestSupport.<FufeiCommonLoginDialog>followNext());
        UserVipActivity vip = TestSupport.followNext();
        waitForPlans(vip);
        vip.findViewById(PAY).performClick();
        // A paid order finishes the VIP page; the gated recognition request is sent later, so its
        // count is polled.
        TestSupport.waitFor(vip::isFinishing);
        assertTrue(VipManager.INSTANCE.isVip());
        TestSupport.waitFor(() -> ocr.get() > 0);
    }

    @Test
    public void theMeTabOpensTheAgreementCustomerServiceAndFeedback() throws Exception {
        MainActivity main = TestSupport.startMain();
        main.findViewById(R.id.rb_tab_me).performClick();

        main.findViewById(R.id.ll_terms_for_usage).performClick();
        FufeiCommonXYActivity agreement = TestSupport.followNext();
        TextView content = agreement.findViewById(com.jk.fufeicommon.R.id.content);
        // The agreement text is loaded after the screen opens; an empty text means it has not
        // arrived.
        TestSupport.waitFor(() -> content.getText().length() > 0);
        String appName = main.getString(R.string.app_name);
        // The agreement must open with its title followed by the app's name, with no {appname}
        // placeholder left.
        assertTrue(content.getText().toString(), content.getText().toString().startsWith("User Agreement of " + appName));
        assertFalse(content.getText().toString().contains("{appname}"));

        main.findViewById(R.id.ll_customer).performClick();
        // Customer service starts an ACTION_VIEW intent for the server's support address, ending
        // in api/fufei/kf.
        Intent service = TestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, service.getAction());
        assertTrue(service.getDataString().endsWith("api/fufei/kf"));

        main.findViewById(R.id.ll_feedback).performClick();
        FufeiCommonFeedbackActivity feedback = TestSupport.followNext();
        // The check is relative to the size before, since FEEDBACK may already hold entries from
        // earlier tests.
        int before = FufeiEndpoints.FEEDBACK.size();
        ((EditText) feedback.findViewById(com.jk.fufeicommon.R.id.fufeicommon_feedback_content)).setText("Crop is too slow");
        ((EditText) feedback.findViewById(com.jk.fufeicommon.R.id.fufeicommon_feedback_contact)).setText("me@example.com");
        feedback.findViewById(com.jk.fufeicommon.R.id.fufeicommon_feedback_submit).performClick();
        // Submitting closes the screen once sent; the last recorded entry must then carry the
        // content and contact fields as typed.
        TestSupport.waitFor(feedback::isFinishing);
        List<java.util.Map<String, String>> sent = FufeiEndpoints.FEEDBACK;
        assertEquals(before + 1, sent.size());
        assertEquals("Crop is too slow", sent.get(sent.size() - 1).get("content"));
        assertEquals("me@example.com", sent.get(sent.size() - 1).get("contact"));
    }
}
