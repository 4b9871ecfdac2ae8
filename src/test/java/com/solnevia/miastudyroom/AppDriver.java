/*
 * Plays the Android system's part under Robolectric so the app runs as it would on a device. The
 * constructor binds the manifest's services and lets media play, and launch builds the home-screen
 * intent. The settle method repeatedly idles the main looper, opens the activities the app has
 * started, destroys the ones that finished, and records new dialogs. The lists started and
 * controllers are kept index for index, and stopped marks the screens not in the resumed state;
 * open, finishScreens and destroy keep the three in agreement. The methods click, touch and type
 * find a view in the top dialog or screen, act on it, then settle, and every screen and dialog
 * that comes up is printed to out as a view tree.
 */
package com.solnevia.miastudyroom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnevia.libs.ServiceHelper;
import com.solnevia.server.MiaServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Does the host's part for runs and tests: starts the backend stand-in, launches the launcher activity
 * as Android does, runs the main looper, starts each activity the app asks for (pausing the one below, and
 * resuming it when the ones above are finished; clearing the task where the start asks for it), plays the media
 * the app plays, and gives a user's taps.
 */
public class AppDriver {

    public final MiaServer server;
    /**
     * Every activity built, in the order it started, including finished and destroyed ones; index
     * i matches controllers index i, and indexOf on this list is how a controller is found.
     */
    public final List<Activity> started = new ArrayList<>();
    /**
     * Dialogs already reported, so settle prints each one only once; topDialog searches it from
     * the newest entry back.
     */
    public final List<Dialog> dialogs = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    /** the screens not running: under another one (paused and stopped until they are on top again), or finished as they were created */
    private final Set<Activity> stopped = new HashSet<>();
    /**
     * Receives the step lines and the printed view trees.
     */
    private final PrintStream out;

    public AppDriver(MiaServer server, PrintStream out) {
        this.server = server;
        this.out = out;
        // Services are bound before any activity starts, so the app's first bindService call
        // already finds a binder.
        bindServices();
        // the device plays the app's sounds and any address it is given
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** As Android does for a bindService call: each service of the manifest is created and hands out its binder. */
    private static void bindServices() {
        try {
            ServiceInfo[] services = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_SERVICES).services;
            // The services field is null when the manifest declares none, and the loop then runs
            // over an empty array.
            for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
                // Each service is created through its lifecycle, and its onBind result is
                // registered under its component name so a later bindService returns that binder.
                Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class)).create().get();
                shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                        new ComponentName(info.packageName, info.name), service.onBind(null));
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The backend stand-in on this machine, handed to the app through ServiceHelper's setting. */
    public static MiaServer startServer() throws IOException {
        MiaServer server = new MiaServer();
        // start returns the address that the app reads from the system property named by
        // ServiceHelper.SERVER; it is set before any app code runs a request.
        System.setProperty(ServiceHelper.SERVER, server.start());
        return server;
    }

    /** Closes the screens this driver opened. */
    public void stop() {
        // Works from the newest screen to the oldest, so screens close in reverse order of
        // opening.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            // A failure while tearing one screen down is swallowed so the remaining screens still
            // close.
            try {
                if (!controllers.get(i).get().isDestroyed()) destroy(i);
            } catch (RuntimeException ignored) {
            }
        }
    }

    /** Destroys the finished screens and resumes the one on top when it was under them. */
    private void finishScreens() {
        // Works from the top down, so a finished screen is destroyed before the screens under it.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = controllers.get(i).get();
            if (activity.isFinishing() && !activity.isDestroyed()) destroy(i);
        }
        Activity top = top();
        // remove returns true only when the top screen had been stopped under others, so a screen
        // that is already resumed is never resumed a second time.
        if (top != null && stopped.remove(top)) {
            controllers.get(started.indexOf(top)).restart().resume();
        }
    }

    /** Destroys a screen from where it stands: a stopped one at once, one on top paused and stopped first. */
    private void destroy(int i) {
        // A stopped screen has already been paused and stopped, so only destroy remains for it.
        if (stopped.remove(controllers.get(i).get())) controllers.get(i).destroy();
        else controllers.get(i).pause().stop().destroy();
    }

    /** Launches the manifest's launcher activity; data is the push Uri or null. */
    public AppDriver launch(Uri data) {
        // The same action, category and class a home screen uses, so SplashActivity sees an
        // ordinary launch.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        intent.setData(data);
        open(intent);
        // Two seconds let the splash move on to whatever screen it opens next.
        return settle(2000);
    }

    private void open(Intent intent) {
        try {
            // Only intents with a component reach this point, because settle skips the others.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // a task cleared of its screens first, as FLAG_ACTIVITY_CLEAR_TASK asks
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                // Finishing only marks the screens; they are destroyed later, in finishScreens.
                for (Activity there : started) {
                    if (!there.isFinishing()) there.finish();
                }
            }
            // a launch mode that keeps one screen hands the intent to the one there (singleTask: clearing those above it)
            int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
            // With LAUNCH_MULTIPLE the loop never runs. Otherwise it walks down from the top:
            // singleTop looks only at the top screen that is not finishing and breaks after it,
            // while the other modes search the whole stack for a screen of the same class.
            for (int i = started.size() - 1; i >= 0 && mode != ActivityInfo.LAUNCH_MULTIPLE; i--) {
                Activity there = started.get(i);
                if (there.isFinishing()) continue;
                if (there.getClass() == cls) {
                    // Every screen above the match is finished, and the match then gets the intent
                    // through onNewIntent.
                    for (Activity above : started.subList(i + 1, started.size())) above.finish();
                    controllers.get(i).newIntent(intent);
                    // Destroys the screens just finished and resumes the match if it had been
                    // stopped.
                    finishScreens();
                    out.println("== new intent " + cls.getSimpleName());
                    return;
                }
                if (mode == ActivityInfo.LAUNCH_SINGLE_TOP) break;
            }
            // the screen that was on top, even one finishing as it starts this one, is paused and then stopped
            Activity below = null;
            // The last screen that is neither destroyed nor stopped is the one resumed at this
            // moment.
            for (Activity there : started) if (!there.isDestroyed() && !stopped.contains(there)) below = there;
            if (below != null) controllers.get(started.indexOf(below)).pause();
            // The new screen is created with the intent that started it, so getIntent returns that
            // intent; it is paused here if it finishes during creation and taken through to
            // resumed otherwise.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
            // one that finishes as it is created is never started or shown, as on a device: it goes straight away
            if (controller.get().isFinishing()) stopped.add(controller.get());
            else controller.start().postCreate(null).resume().visible().topActivityResumed(true);
            // add returns false when below was already stopped, so stop runs only once, and it
            // runs after the new screen is up.
            if (below != null && stopped.add(below)) controllers.get(started.indexOf(below)).stop();
            // Both lists grow together, which keeps their indexes in step.
            controllers.add(controller);
            started.add(controller.get());
            out.println("== screen " + cls.getSimpleName());
            print(controller.get().getWindow().getDecorView(), "  ");
            // one that finishes as it is created goes at once, and the one below is back, as on a device
            if (controller.get().isFinishing()) finishScreens();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app run for at least ms of looper time and of the clock, following the screens and dialogs it opens. */
    public AppDriver settle(long ms) {
        // The wall-clock end lies at least 300 ms ahead, so work on other threads, such as the
        // server's replies, gets real time to arrive.
        long end = System.currentTimeMillis() + Math.max(ms, 300);
        // The loop ends only when both the real time and the looper time have passed; settle(1500)
        // runs at least 15 rounds of 100 ms and 1.5 real seconds.
        long looped = 0;
        do {
            // Moves the paused main looper's clock on by 100 ms and runs everything that falls
            // due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            looped += 100;
            // the shadow hands the newest start first: open them oldest first, as Android stacks them
            List<Intent> intents = new ArrayList<>();
            Intent next;
            // Inserting each intent at index 0 reverses the newest-first order back into start
            // order.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                intents.add(0, next);
            }
            for (Intent intent : intents) {
                // Intents without a component, such as implicit ones, are not opened.
                if (intent.getComponent() != null) {
                    open(intent);
                }
            }
            // the started screens are up before the finished ones go, so a screen cleared under them never resumes
            finishScreens();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Only dialogs not seen before and still showing are printed, so one already
                // dismissed is skipped.
                if (!dialogs.contains(dialog) && dialog.isShowing()) {
                    dialogs.add(dialog);
                    out.println("== dialog " + dialog.getClass().getSimpleName());
                    print(dialog.getWindow().getDecorView(), "  ");
                }
            }
            try {
                // A short real pause each round gives other threads a turn between looper rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it.
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end || looped < ms);
        return this;
    }

    /** The screen on top: the last started one not finishing. */
    public Activity top() {
        // A screen that has called finish stops counting as the top at once, even before
        // finishScreens destroys it.
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).isFinishing()) {
                return started.get(i);
            }
        }
        return null;
    }

    /** The newest dialog showing whose screen is still there: a screen's windows go with it, as on a device. */
    public Dialog topDialog() {
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            // Unwraps ContextWrapper layers until it reaches an Activity or a context that is not
            // a wrapper.
            Context owner = dialogs.get(i).getContext();
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) owner = ((ContextWrapper) owner).getBaseContext();
            // A dialog whose screen is finishing or destroyed is skipped even while its isShowing
            // still returns true.
            boolean gone = owner instanceof Activity && (((Activity) owner).isFinishing() || ((Activity) owner).isDestroyed());
            if (dialogs.get(i).isShowing() && !gone) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /** The view of that id name in the top dialog, else in the top screen. */
    public View find(String idName) {
        // Resolves the name against this package's ids; an unknown name gives 0.
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        Dialog dialog = topDialog();
        // The dialog is searched first because it sits above its screen.
        View view = dialog == null ? null : dialog.findViewById(id);
        if (view == null && top() != null) {
            view = top().findViewById(id);
        }
        if (view == null) {
            throw new IllegalStateException("no view " + idName);
        }
        return view;
    }

    public AppDriver click(String idName) {
        out.println("-- click " + idName);
        // performClick calls the listener directly, without checking whether the view can be seen
        // or is covered; touch makes those checks.
        find(idName).performClick();
        return settle(1500);
    }

    /**
     * A user's tap: the view is scrolled into sight, then pressed and let go at its middle through its window.
     * Fails where a user can't tap it: it has no size, lies off the screen, or another view takes the touch.
     */
    public AppDriver touch(String idName) {
        out.println("-- touch " + idName);
        View view = find(idName);
        // Asks any scrolling parents to bring the whole view into sight at once.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // The middle of the view in screen coordinates: a 200x80 view at 40,300 gives 140,340.
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        if (view.getWidth() == 0 || view.getHeight() == 0 || x < 0 || y < 0 || x >= screen.widthPixels || y >= screen.heightPixels) {
            throw new AssertionError(idName + " can't be tapped: " + view.getWidth() + "x" + view.getHeight() + " at " + at[0] + "," + at[1]);
        }
        View root = view.getRootView();
        View taker = taker(root, x, y);
        // Climbs from the taker through its parents; reaching null before the view means the taker
        // is neither the view nor inside it.
        for (View v = taker; v != view; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == null) throw new AssertionError(idName + " is covered by " + (taker == null ? "nothing that takes a touch" : taker));
        }
        int[] rootAt = new int[2];
        root.getLocationOnScreen(rootAt);
        long now = SystemClock.uptimeMillis();
        // The point is given relative to the root, because the root reads events in its own
        // coordinates.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x - rootAt[0], y - rootAt[1], 0));
        // The up event comes 50 ms after the down, so the gesture stays a tap rather than a long
        // press.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x - rootAt[0], y - rootAt[1], 0));
        return settle(1500);
    }

    /** The view that takes a touch at that place on the screen, as a window hands it on: the topmost clickable one. */
    private static View taker(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // A view that is not visible, or does not contain the point, takes nothing and ends this
        // branch.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are tried from last to first, because later children draw on top.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View taker = taker(((ViewGroup) view).getChildAt(i), x, y);
                if (taker != null) return taker;
            }
        }
        // When no child takes the point, this view takes it only if it is clickable; otherwise
        // null sends the search back to its parent.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    public AppDriver type(String idName, String text) {
        out.println("-- type " + idName + " = " + text);
        ((TextView) find(idName)).setText(text);
        // setText fires the field's text watchers, and the short settle lets their effects run.
        return settle(300);
    }

    /**
     * Launches the app and signs in with the phone and the SMS code the server sends, agreeing to the
     * agreement where it shows: the way a user reaches a home from the start.
     */
    public AppDriver signIn(String phone) {
        launch(null);
        // The agreement dialog shows only on some launches, so it is agreed to only when it is on
        // top.
        if (topDialog() instanceof com.solnevia.miastudyroom.dialog.AgreementDiaog) {
            click("tv_agree");
        }
        // No code is typed: the form is submitted with whatever tv_send_sms leaves in it, and the
        // final settle gives the home time to load.
        return type("et_phone", phone).click("ll_agree").click("tv_send_sms").click("tv_login").settle(1500);
    }

    /** Taps given as text: "click:id", "type:id=text", "wait:ms", separated by ';'. */
    public AppDriver taps(String script) {
        // Unknown kinds of step are skipped; an empty script splits into one empty step, which
        // does nothing.
        for (String tap : script.split(";")) {
            tap = tap.trim();
            if (tap.startsWith("click:")) {
                click(tap.substring(6));
            } else if (tap.startsWith("type:")) {
                // A limit of 2 keeps any '=' inside the text, so "type:et=a=b" types a=b into et.
                String[] kv = tap.substring(5).split("=", 2);
                type(kv[0], kv[1]);
            } else if (tap.startsWith("wait:")) {
                settle(Long.parseLong(tap.substring(5)));
            }
        }
        return this;
    }

    /**
     * Prints one line for each view, indented by depth, with its id name, text and visibility; the
     * children of a hidden group are not printed.
     */
    private void print(View view, String indent) {
        if (view == null) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // An id with no entry name in the resources is printed without a name.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each view keeps to one line.
            line.append(" \"").append(((TextView) view).getText().toString().replace('\n', ' ')).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        out.println(line);
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
