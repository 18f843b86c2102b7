/*
 * Drives the app by hand under Robolectric and prints what a user would see, as a single JUnit
 * test that main also runs. start() resolves the launcher, then for each step acts, calls settle
 * to run the main looper and follow started or finishing activities, and calls print to describe
 * and draw the top screen. All activities share one stack of controllers, and its top is the
 * screen that keys, clicks and printing act on. account, set by a portal step, feeds later
 * @account extras, and shot numbers the pictures.
 */
package com.belmetra.longanone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmetra.lib.commons.cherry.api.constants.Protocol;
import com.belmetra.lib.commons.cherry.api.entiy.Account;
import com.belmetra.stubs.portal.PortalServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start command. Creates App (as StartTest.LicenceHostApp: the licence host is the refusing
 * stand-in on this machine), opens the launcher activity the manifest names,
 * follows the activities it starts, runs the main looper, and after each step prints the screen
 * (activity and visible texts, dialogs included) and writes it to target/start/N-Activity.png.
 * Steps (arguments, in order, or -Dstart.args separated by ';'): open=CLASS[?NAME=VALUE&...]
 * (extras: true/false, 12L long, 12 int, @account, R.type.name resource id, else string), key=KEYCODE_NAME or number,
 * click=TEXT, wait=MILLIS, portal (starts the stand-in portal and stores its account as @account).
 *
 * <pre>mvn -q test -Dtest=StartHost -Dsurefire.failIfNoSpecifiedTests=false -Dstart.args='key=KEYCODE_BACK'</pre>
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.LicenceHostApp.class, qualifiers = "w960dp-h540dp-land-television-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartHost {
    /**
     * Controllers of the open activities, newest on top. open pushes; settle pops those that
     * finish and brings back the one below.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Prefix of picture names, counting up from 0, so the pictures sort in the order they were
     * taken.
     */
    private int shot;
    private Account account;

    public static void main(String[] args) {
        // The runner loads this class again in its own class loader, so the steps go by property.
        System.setProperty("start.args", String.join(";", args));
        Result result = JUnitCore.runClasses(StartHost.class);
        result.getFailures().forEach(f -> System.out.println("FAILED: " + f.getTrace()));
        // Exit code 0 only when the test passed, so a calling script can check the result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setPackage(app.getPackageName());
        // Takes the first activity answering the leanback launcher intent. An empty result throws
        // and fails the test before any step runs.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        // Naming the class directly lets open load the activity class from the intent's component.
        open(main.setClassName(app, launcher.activityInfo.name));
        // The first settle is longer, 4000 ms, so the launcher can hand over to whatever screen it
        // starts.
        settle(4000);
        print("start");
        for (String step : System.getProperty("start.args", "").split(";")) {
            if (step.isBlank()) continue;
            // Splits only at the first '=', so "open=a.B?x=1" keeps "a.B?x=1" as the value. A step
            // with no '=', such as "portal", gets an empty value.
            String name = step.split("=", 2)[0], value = step.contains("=") ? step.split("=", 2)[1] : "";
            try {
                switch (name) {
                    case "open": open(intent(app, value)); break;
                    case "key": key(value); break;
                    case "click": click(value); break;
                    case "portal": portal(); break;
                    case "wait": break;
                    default: throw new IllegalArgumentException("unknown step " + step);
                }
            } catch (Exception e) {
                System.out.println("  step failed: " + e);
            }
            // Only wait changes the settle time: "wait=3000" runs the looper for 3000 ms, and
            // every other step runs it for 1500 ms. A non-numeric wait value throws here, outside
            // the try, and fails the test.
            settle(name.equals("wait") ? Long.parseLong(value) : 1500);
            print(step);
        }
    }

    /** Starts the stand-in portal and stores its Xtream account (tester) in the app, not logged in. */
    private void portal() {
        // Port 0 lets the server take a free port, which baseUrl then carries.
        PortalServer server = PortalServer.start(0);
        account = new Account();
        account.protocol = Protocol.Xtream;
        account.nickname = "stand-in";
        account.serverUrl = server.baseUrl();
        account.username = "tester";
        account.password = "secret1";
        // create returns the stored id. It is kept on the account so that an @account extra
        // carries it.
        account.id = ((AppComponent) ((App) RuntimeEnvironment.getApplication()).generatedComponent()).getRepository().create(account);
        System.out.println("  portal " + server.baseUrl() + ", account id " + account.id);
    }

    private Intent intent(Application app, String value) throws Exception {
        // Splits at the first '?' only, so "a.B?x=1&y=true" gives class a.B and the pairs "x=1"
        // and "y=true".
        String[] parts = value.split("\\?", 2);
        Intent intent = new Intent(app, Class.forName(parts[0]));
        if (parts.length > 1) {
            for (String pair : parts[1].split("&")) {
                // The key runs up to the first '=' and the value is the rest, so values may
                // contain '='. A pair without '=' throws, and start reports the step as failed.
                String k = pair.substring(0, pair.indexOf('=')), v = pair.substring(pair.indexOf('=') + 1);
                // Checks run in order: "true" becomes a boolean, "12L" a long and "12" an int.
                // "R.string.app_name" takes the second segment as the type and the text after the
                // last dot as the name; getIdentifier gives 0 for an unknown resource.
                if (v.equals("true") || v.equals("false")) intent.putExtra(k, Boolean.parseBoolean(v));
                else if (v.equals("@account")) intent.putExtra(k, account);
                else if (v.startsWith("R.")) intent.putExtra(k, app.getResources().getIdentifier(v.substring(v.lastIndexOf('.') + 1), v.split("\\.")[1], app.getPackageName()));
                else if (v.matches("-?\\d+L")) intent.putExtra(k, Long.parseLong(v.substring(0, v.length() - 1)));
                else if (v.matches("-?\\d+")) intent.putExtra(k, Integer.parseInt(v));
                else intent.putExtra(k, v);
            }
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        // Callers always pass an intent with a component: intent() sets one, and settle checks for
        // it before calling open.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The activity below is paused and stopped first, as when a new screen covers it. A
        // failure there is printed and the new activity still opens.
        if (!stack.isEmpty()) {
            try {
                stack.peek().pause().stop();
            } catch (RuntimeException e) {
                System.out.println("  cannot show: " + e.getMessage());
            }
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // Pushed before setup, so a screen whose setup fails stays on the stack and is still
        // printed as the top.
        stack.push(controller);
        try {
            // setup runs create, start, post-create, resume and visible in turn.
            controller.setup();
        } catch (RuntimeException e) {
            // A screen whose binding asks the hidden-id loader stops here; say so and go on.
            System.out.println("  cannot show: " + e.getMessage());
        }
    }

    /** Runs the main looper for the given time, opening what is started and closing what finishes. */
    private void settle(long millis) throws Exception {
        // Uses wall-clock time because the app's work on other threads needs real time to finish.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            try {
                // In paused looper mode, idle runs only the tasks already due, so the loop repeats
                // it while time passes.
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                // A screen whose binding asks the hidden-id loader stops here; say so and go on.
                System.out.println("  cannot show: " + e.getMessage());
            }
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // opened once. Intents without a component are dropped.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                open(next);
                // Skipping the finishing check and the sleep lets a chain of started activities
                // open at once.
                continue;
            }
            // Pops every finishing activity from the top and destroys it, then restarts and
            // resumes the one now on top.
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                try {
                    if (!stack.isEmpty()) stack.peek().restart().resume();
                } catch (RuntimeException e) {
                    System.out.println("  cannot show: " + e.getMessage());
                }
            }
            // Both clocks advance: Thread.sleep gives other threads real time, and
            // SystemClock.sleep moves Robolectric's clock so delayed main-looper tasks fall due.
            Thread.sleep(20);
            SystemClock.sleep(20);
        }
    }

    private Activity top() {
        if (stack.isEmpty()) throw new IllegalStateException("no activity is open");
        return stack.peek().get();
    }

    private View screen() {
        // Only the most recently created dialog is checked. While it shows, keys and clicks go to
        // its window instead of the activity's.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private void key(String value) {
        // Accepts a numeric code such as "4" or a name such as "KEYCODE_BACK". An unknown name
        // gives KEYCODE_UNKNOWN.
        int code = value.matches("\\d+") ? Integer.parseInt(value) : KeyEvent.keyCodeFromString(value);
        View target = screen();
        // Sends a full press to the root view, down and then up, so handlers that act on either
        // phase see it.
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private void click(String text) {
        View view = find(screen(), text);
        if (view == null) throw new IllegalArgumentException("no visible text " + text);
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    private static View find(View view, String text) {
        // A view that is not VISIBLE is skipped along with its children, so only text a user can
        // see matches.
        if (view.getVisibility() != View.VISIBLE) return null;
        // The whole text must match exactly, and the first match in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, and each text is printed quoted on its own line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  \"").append(((TextView) view).getText()).append("\"\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private void print(String step) throws Exception {
        StringBuilder out = new StringBuilder("== " + step + ": ");
        if (stack.isEmpty()) {
            System.out.println(out.append("no activity open"));
            return;
        }
        Activity activity = top();
        // Marks a top activity that has finished but that settle has not yet popped.
        out.append(activity.getClass().getName()).append(activity.isFinishing() ? " (finishing)\n" : "\n");
        texts(activity.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append(" dialog:\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        System.out.print(out);
        View root = activity.getWindow().getDecorView();
        // A view that has not been laid out has zero size, and a zero-sized bitmap cannot be
        // created, so no picture is taken then.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Relative to the working directory, for example
            // target/start/3-MainContentActivity.png for the fourth picture.
            File file = new File("target/start", (shot++) + "-" + activity.getClass().getSimpleName() + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("  picture: " + file.getPath());
        }
    }
}
