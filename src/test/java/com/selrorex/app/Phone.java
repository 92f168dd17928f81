package com.selrorex.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the system's part for the app under Robolectric: gives the device an ANDROID_ID, starts
 * the backend stand-in, launches the activities and runs the services the app starts, runs the
 * main looper with the clock moving, and reads, taps and draws the screen in front. Used by
 * {@link Start} and the tests (which carry {@code @LazyApplication(LazyLoad.ON)}).
 */
public final class Phone {

    public static final String DEVICE_ID = "robolectric-device";
    private static final long STEP_MILLIS = 50;

    /** Intents the app sent to other apps: browser, share chooser, store page. */
    public final List<Intent> external = new ArrayList<>();
    public final VpnApplication app;
    /**
     * The last entry is the screen in front.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    public Phone() throws IOException {
        // Stopping first means each Phone gets a fresh backend, even if an earlier one is still
        // running.
        Backend.stop();
        Backend.start();
        // The tests use DEVICE_ID as this user's id on the backend.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, DEVICE_ID);
        // The device clock starts at the wall time; the app's interval clocks follow it (see
        // robolectric.properties).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // With lazy loading the application is created by this call, so it already sees the
        // backend and ANDROID_ID set above. It must be a VpnApplication or the cast fails.
        app = (VpnApplication) RuntimeEnvironment.getApplication();
    }

    /** A launcher start of the main screen, then the app run until idle. */
    public Activity launch() {
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, app.getMainActivity().getName()));
        idle();
        return front();
    }

    /**
     * Runs the app, the clock moving with real time, until for half a second nothing was started,
     * posted or fell due and no background task (e.g. a name lookup) ran.
     */
    public void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        // At most 1200 steps of 50 ms, about a minute of real time. It ends sooner after 10 quiet
        // steps in a row, which is 10 × 50 ms = half a second.
        for (int i = 0; i < 1200 && quiet < 10; i++) {
            boolean busy = dispatch();
            looper.idle();
            // The real sleep gives background threads time to finish and post back. Together with
            // the 50 ms clock step below, the device clock keeps pace with real time.
            sleep();
            long next = looper.getNextScheduledTaskTime().toMillis();
            // A zero next time means nothing is scheduled. A task due within the coming step
            // counts as busy, so a timer about to fire keeps the loop going.
            busy |= !looper.isIdle() || next != 0 && next <= SystemClock.uptimeMillis() + STEP_MILLIS
                    || ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0;
            looper.idleFor(STEP_MILLIS, TimeUnit.MILLISECONDS);
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /** Moves the clock by the given time, running what falls due and what the app starts. */
    public void advance(long millis) {
        // Moves in slices of at most 1000 ms with a dispatch after each. What a timer starts then
        // runs near its own time, not only after the whole span. For example, 2500 ms gives slices
        // of 1000, 1000 and 500.
        for (long t = 0; t < millis; t += 1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Math.min(1000, millis - t), TimeUnit.MILLISECONDS);
            dispatch();
        }
        idle();
    }

    /**
     * Disconnects and detaches the client, so that the engine stand-ins' shared state is stopped
     * and no later test's engine reaches this app.
     */
    public void close() {
        app.getClientUseCase().disconnect(false);
        idle();
        // The idle before this lets the disconnect run to its end before the client is removed.
        app.getClientUseCase().setVpnClient(null);
    }

    public Activity front() {
        // Null before anything is launched.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The lifecycle of the screen in front, for a test that stops or restarts it itself. */
    public ActivityController<? extends Activity> frontController() {
        // Unlike front(), this throws when nothing is launched.
        return stack.get(stack.size() - 1);
    }

    /** The back key on the dialog or screen in front. */
    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            front().onBackPressed();
        }
        idle();
    }

    /** Taps a view (resource id name, e.g. btn_connect), a menu item (menu_settings) or a text. */
    public void tap(String name) {
        // getIdentifier gives 0 for an unknown name, and the name is then tried as a text.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        View view = id != 0 ? find(id) : null;
        if (view != null) {
            view.performClick();
        } else if (id != 0 && name.startsWith("menu_")) {
            shadowOf(front()).clickMenuItem(id);
        } else if (!tapText(dialog() != null ? dialog().getWindow().getDecorView() : front().getWindow().getDecorView(), name)) {
            throw new IllegalArgumentException("Nothing to tap: " + name);
        }
        idle();
    }

    /** The texts of the shown views: the screen in front, then its open dialog. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        texts(front().getWindow().getDecorView(), out);
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("\n[dialog]");
            texts(dialog.getWindow().getDecorView(), out);
        }
        // The trim drops the newline before the first text.
        return out.toString().trim();
    }

    /** The posted notifications: title and text of each. */
    public List<String> notifications() {
        List<String> out = new ArrayList<>();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // A missing title or text shows as "null".
            out.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return out;
    }

    /** Draws the screen in front, and its open dialog over it, into a PNG file. */
    public void screenshot(String file) throws IOException {
        View root = front().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            // Full screen width, height at most the screen's.
            d.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.AT_MOST));
            d.layout(0, 0, d.getMeasuredWidth(), d.getMeasuredHeight());
            // Centers the dialog: a 1080×1920 screen with a 1080×600 dialog gives an offset of (0,
            // 660).
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The dialog shown last that is still showing. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The shown list also keeps dismissed dialogs, hence the isShowing check from the newest
        // back.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Starts what the app asked for, finishes what finished; true if anything happened. */
    private boolean dispatch() {
        boolean busy = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            busy = true;
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService(load(name, Service.class), intent).create();
                services.put(name, service);
            }
            // There is one controller per service class, so a repeated start reaches the same
            // instance. Every start carries flags 0 and start id 1.
            service.withIntent(intent).startCommand(0, 1);
        }
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            busy = true;
            // Only an explicit intent for this package is launched here. Implicit ones have no
            // component and go to the other branches.
            if (intent.getComponent() != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                start(intent);
            } else if (front() != null && shadowOf(front()).getNextStartedActivityForResult().requestCode >= 0) {
                // The system's VPN consent dialog (started for a result): the user accepts.
                shadowOf(front()).receiveResult(intent, Activity.RESULT_OK, null);
            } else {
                external.add(intent);
            }
        }
        // Walks from the top down so removals don't shift the entries still to be visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                busy = true;
                ActivityController<? extends Activity> finished = stack.remove(i);
                // The removed entry was in front: it is paused and the one below is resumed. That
                // one is skipped if it is finishing too, since a later pass removes it.
                if (i == stack.size()) {
                    finished.pause();
                    if (!stack.isEmpty() && !front().isFinishing()) {
                        stack.get(stack.size() - 1).resume();
                    }
                }
                finished.stop().destroy();
            }
        }
        return busy;
    }

    private void start(Intent intent) {
        Class<? extends Activity> cls = load(intent.getComponent().getClassName(), Activity.class);
        // Only activities of the started class are finished, including an earlier instance of it.
        // Those above them stay, and dispatch removes the finished ones.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (ActivityController<? extends Activity> c : stack) {
                if (c.get().getClass() == cls) {
                    c.get().finish();
                }
            }
        }
        // A finishing front is not paused here, because dispatch pauses it when it removes it.
        if (!stack.isEmpty() && !front().isFinishing()) {
            stack.get(stack.size() - 1).pause();
        }
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    private View find(int id) {
        Dialog dialog = dialog();
        // A view in the open dialog wins over one with the same id on the screen behind.
        View view = dialog != null ? dialog.getWindow().getDecorView().findViewById(id) : null;
        return view != null ? view : front().findViewById(id);
    }

    private static boolean tapText(View view, String text) {
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // In a list only a row that is itself a TextView matches, and the match is
                // case-sensitive. The position counts from the first visible row: first visible 4
                // and child 2 give position 6.
                if (row instanceof TextView && text.contentEquals(((TextView) row).getText())) {
                    int position = list.getFirstVisiblePosition() + i;
                    return list.performItemClick(row, position, list.getItemIdAtPosition(position));
                }
            }
        } else if (view instanceof TextView && view.isShown() && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            // A title in a row (e.g. a preference) is tapped through the row that takes the click.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void texts(View view, StringBuilder out) {
        // A hidden view's whole subtree is left out.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('\n').append(view.getClass().getSimpleName()).append(": ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<? extends T> load(String name, Class<T> type) {
        try {
            // A class that is not a subtype of the given type fails with ClassCastException.
            return (Class<? extends T>) Class.forName(name).asSubclass(type);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(STEP_MILLIS);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set for the caller.
            Thread.currentThread().interrupt();
        }
    }
}
