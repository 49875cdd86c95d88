package com.braredor.scan.scanningking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * What the tests and the start command share: the stand-in server, waiting for the app's
 * answers on the main looper, following the screens the app starts, and reading the screen.
 */
public final class TestSupport {

    /** The screens started by follow, to end one as the system would. */
    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> CONTROLLERS =
            new java.util.WeakHashMap<>();

    private TestSupport() {
    }

    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As waitFor, with the main looper's clock running on (for work the app posts with a delay). */
    public static void waitForWithClock(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * Waits until the app's background work (its MyExecutor pool and AsyncTasks) has ended, seen
     * idle twice in a row, then runs on the main looper what that work posted.
     */
    public static void waitForBackground() {
        java.util.concurrent.ThreadPoolExecutor[] pools = {
                org.robolectric.util.ReflectionHelpers.getField(com.jk.camera.MyExecutor.INSTANCE, "executor"),
                (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR};
        int[] idleSeen = {0};
        waitFor(() -> {
            boolean idle = java.util.Arrays.stream(pools).allMatch(p -> p.getActiveCount() == 0 && p.getQueue().isEmpty());
            idleSeen[0] = idle ? idleSeen[0] + 1 : 0;
            return idleSeen[0] >= 2;
        });
    }

    /** The next screen the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen the app asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** Clicks what shows this text (the view itself or the nearest parent that takes clicks). */
    public static void clickText(View root, String text) {
        waitForWithClock(() -> find(root, text) != null);
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Turns the screen: the system destroys it and starts it again from its saved state. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        org.robolectric.android.controller.ActivityController<?> controller = CONTROLLERS.remove(activity).recreate();
        CONTROLLERS.put(controller.get(), controller);
        return (T) controller.get();
    }

    /** The system destroys the screen, as it does after it finished. */
    public static void destroy(Activity activity) {
        CONTROLLERS.remove(activity).pause().stop().destroy();
    }

    /** The user leaves the screen for another app and comes back to it. */
    public static void leaveAndReturn(Activity activity) {
        CONTROLLERS.get(activity).pause().stop().restart().start().resume();
    }

    /** Waits until the app starts a screen, then starts it. */
    public static <T extends Activity> T followNext() throws ClassNotFoundException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return follow(next[0]);
    }

    /**
     * From the launcher to the main screen as a returning user (consent given, guide seen):
     * the paywall the config shows to a non-VIP user is closed, and its discount offer declined.
     */
    public static MainActivity startMain() throws Exception {
        startServer();
        // the native graphics runtime looks its Java classes up on first use, which fails when
        // that first use is on a worker thread (the app draws there too): use it here first
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
                .copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        // screens of earlier tests are never destroyed under Robolectric: a fresh event bus
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // nor does anything end the gate's action waiting from an earlier test, or the server's user
        for (String name : new String[]{"pendingCallBack", "pendingContext", "pendingFatherNode"}) {
            java.lang.reflect.Field field = com.braredor.common.utils.VipManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(com.braredor.common.utils.VipManager.INSTANCE, null);
        }
        stubserver.FufeiEndpoints.reset();
        android.content.Context app = RuntimeEnvironment.getApplication();
        com.braredor.common.utils.SpUtil.saveBoolean(app, "isAgreeUserAgreement", true);
        com.braredor.common.utils.SpUtil.saveBoolean(app, "isGuide", true);
        // a returning user's app start initialises the app (MyApplication.onCreate)
        ((MyApplication) app).initialize();
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        Activity next = followNext();
        if (next instanceof GuidePayActivity) {
            next.findViewById(R.id.img_close).performClick();
            Dialog offer = latestDialog();
            if (!next.isFinishing() && offer != null && offer.isShowing()) {
                offer.dismiss();
                next.finish();
            }
            // as on a device, the closed paywall is destroyed and no longer hears order checks
            destroy(next);
            next = followNext();
        }
        return (MainActivity) next;
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts a person sees in a view tree. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first text field in a view tree. */
    public static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
