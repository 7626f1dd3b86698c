/*
 * Resolves the launcher activity from the package manager and runs it through its full lifecycle
 * on Robolectric. It then collects every TextView in the window and prints those that are shown.
 * texts is also used by other tests to find views by their visible text.
 */
package com.midenix.pelrorel;

import android.app.Activity;
import android.content.*;
import android.view.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

// Starts the launch screen on Robolectric and prints its texts; run by `mvn -q test -Dtest=Start`.
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Class.forName with asSubclass fails at once if the launch component is not an Activity.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        for (TextView text : texts(activity.getWindow().getDecorView(), new ArrayList<TextView>())) {
            if (text.isShown()) {
                System.out.println(text.getText());
            }
        }
    }

    /**
     * Depth-first walk in layout order. It appends each TextView, including subclasses such as
     * Button and EditText, without looking inside it, and skips views that are neither TextViews
     * nor groups. It returns the list it was given, so the caller can loop over the result
     * directly.
     */
    public static List<TextView> texts(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
