package com.cydatro.audio;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: the app in its host, Robolectric. It creates the real Application and the
 * manifest's launcher activity, runs the steps given in -Dsteps ("click ID; press ID; type ID TEXT;
 * code ID ACCOUNT; back; wait MS"; type on a wheel turns it to row TEXT, code types the verification
 * code that the server printed; allow grants what the screen asked for last; pick returns a photo to
 * its pending pick, as the gallery does). Each step leaves 1 s of real time before the next, the
 * app's longest guard against fast taps, and wait MS passes MS of real time too. It follows the
 * activities that the app starts (another app's screen is only printed) and prints each toast, then
 * prints the texts of the screen it reaches, drawn at a phone's size, and saves a picture of it to
 * target/screen.png, or says that the app closed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Start {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final StringBuffer log = new StringBuffer();
    private int toasts;

    @Test
    public void start() throws Exception {
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                log.append((char) b);
            }
        }, true));
        wookserver.WookServer.start(Integer.getInteger("wook.port", 0));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Headset.install();
        open(launch);
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] w = step.trim().split(" ", 3);
            if (w[0].equals("click")) {
                View v = find(w[1]);
                v.setPressed(true);
                v.performClick();
                v.setPressed(false);
            } else if (w[0].equals("press")) {
                find(w[1]).performLongClick();
            } else if (w[0].equals("type") && find(w[1]) instanceof NumberPicker) {
                ((NumberPicker) find(w[1])).setValue(Integer.parseInt(w[2])); // a wheel: turned to that row
            } else if (w[0].equals("type")) {
                ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : "");
            } else if (w[0].equals("code")) {
                // types the verification code that the server printed last for the account w[2]
                Matcher m = Pattern.compile("code for " + Pattern.quote(w[2]) + " .*: (\\d+)").matcher(log);
                String code = "";
                while (m.find()) {
                    code = m.group(1);
                }
                ((EditText) find(w[1])).setText(code);
            } else if (w[0].equals("allow")) {
                Gallery.allow(stack.peek().get());
            } else if (w[0].equals("pick")) {
                Gallery.pick(stack.peek().get());
            } else if (w[0].equals("back")) {
                stack.peek().get().onBackPressed();
            } else if (w[0].equals("wait")) {
                idle(Long.parseLong(w[1]));
            }
            idle(1000);
            if (stack.isEmpty()) {
                break;
            }
        }
        if (stack.isEmpty()) {
            System.out.println("== the app closed");
            new java.io.File("target/screen.png").delete();
            return;
        }
        Activity screen = stack.peek().get();
        System.out.println("== " + screen.getClass().getSimpleName());
        for (View root : roots()) {
            printTexts(root);
        }
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (View root : roots()) {
            if (root != decor) {
                canvas.save();
                canvas.translate((decor.getWidth() - root.getWidth()) / 2f, (decor.getHeight() - root.getHeight()) / 2f);
                root.draw(canvas);
                canvas.restore();
            }
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() == null) { // another app's screen (dialer, mail, gallery...)
            System.out.println("-> other app: " + intent.getAction() + " " + intent.getDataString());
            return;
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /**
     * Runs the main looper and real time alike, opening what the app starts, printing its toasts
     * and closing what it finishes.
     */
    private void idle(long ms) throws ClassNotFoundException {
        for (long t = 0; t < ms && !stack.isEmpty(); t += 100) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            java.util.concurrent.locks.LockSupport.parkNanos(100_000_000L);
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                open(next);
            }
            if (toasts < ShadowToast.shownToastCount()) {
                toasts = ShadowToast.shownToastCount();
                Toast toast = ShadowToast.getLatestToast();
                System.out.print("toast: ");
                if (toast.getView() != null) {
                    printTexts(toast.getView());
                } else {
                    System.out.println(ShadowToast.getTextOfLatestToast());
                }
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().restart().resume();
                }
            }
        }
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        roots.add(stack.peek().get().getWindow().getDecorView());
        return roots;
    }

    private View find(String idName) {
        int id = stack.peek().get().getResources().getIdentifier(idName, "id", "com.cydatro.audio");
        for (View root : roots()) {
            View v = root.findViewById(id);
            if (v != null) {
                return v;
            }
        }
        throw new IllegalArgumentException("no view " + idName);
    }

    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
