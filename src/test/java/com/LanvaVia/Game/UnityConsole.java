/*
 * Lets a person type Unity's calls by hand against the real channel. main runs the single test
 * through JUnit, and that test reads standard input, matches each line to an interface method by
 * reflection, and settles the main looper after every line.
 */
package com.LanvaVia.Game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start, doing Unity's part: it launches MainActivity under Robolectric, prints every
 * log line (Unity's messages included) and reads Unity's calls from standard input, one a line: a
 * ChannelInterface method's name, then its arguments split on single spaces, the last taking the
 * rest of the line. At the end of input it finishes the activity.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityConsole {

    public static void main(String[] args) {
        // The Robolectric runner must set up Android first, so main runs the class as a JUnit test
        // rather than calling run itself.
        Result result = JUnitCore.runClasses(UnityConsole.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric's own threads would keep the JVM up.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Unity's messages are log lines, so streaming ShadowLog to standard output is what makes
        // them visible.
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // The looper is idled after every line, empty ones included, so a blank line simply lets
        // posted callbacks finish.
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isEmpty()) {
                call(JavaCSharpBridge.getChannel(), line);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The calls go in order, so the channel hears onPause, onStop and onDestroy, just as in a
        // real shutdown.
        controller.pause().stop().destroy();
    }

    private static void call(ChannelInterface channel, String line) throws Exception {
        // Splits only at the first space, so "payItem {\"a\": 1}" keeps the whole JSON together as
        // the rest.
        String[] words = line.split(" ", 2);
        // Only methods whose parameters are all strings qualify, so lifecycle calls such as
        // onCreate cannot be typed. No name in the interface is overloaded, so the first match is
        // the only one.
        for (Method method : ChannelInterface.class.getMethods()) {
            int count = method.getParameterCount();
            boolean takesStrings = true;
            for (Class<?> type : method.getParameterTypes()) {
                takesStrings &= type == String.class;
            }
            if (!method.getName().equals(words[0]) || !takesStrings) {
                continue;
            }
            // Splits into at most count parts, with the last taking the rest. With count 2,
            // "battle {\"a\":1, \"b\":2}" gives "battle" and the JSON with its space intact. A
            // one-argument method typed alone gets an empty string, because "".split gives one
            // empty element.
            String[] args = count == 0 ? new String[0] : (words.length > 1 ? words[1] : "").split(" ", count);
            // Only a method with two or more parameters can fall short, such as trackEvent typed
            // with a single word.
            if (args.length < count) {
                System.out.println(words[0] + " takes " + count + " arguments");
            } else {
                // An exception thrown by the channel comes back wrapped in
                // InvocationTargetException and ends the run, so main prints the trace and exits
                // with 1.
                method.invoke(channel, (Object[]) args);
            }
            return;
        }
        System.out.println("Unknown call: " + words[0]);
    }
}
