/*
 * Runs a Robolectric test that starts the backend stub, stores its address in the system property
 * jarurat.baseurl, then builds and sets up LoginNew. It pumps the main looper until the support
 * text view shows text or about five seconds pass. Then it walks the root view and prints the
 * visible text, so the output mirrors what the first screen displays.
 */
package com.ms.jarurat_user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ms.jarurat_user.stub.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start: runs the backend stand-in, points the app at it and opens the launcher
 * activity LoginNew under Robolectric, then prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws InterruptedException {
        // The property is set before the activity is built, so it is already in place while the
        // activity sets itself up.
        System.setProperty("jarurat.baseurl", BackendStub.start());
        LoginNew screen = Robolectric.buildActivity(LoginNew.class).setup().get();
        TextView support = screen.findViewById(R.id.tv_cus_support_login);
        // Runs at most 100 rounds of 50 ms, about 5 s in total, and ends early once the support
        // view has any text; each round runs the work posted to the main looper in the meantime.
        for (int i = 0; i < 100 && support.getText().length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        print(screen.findViewById(R.id.main));
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE is skipped along with its whole
     * subtree. EditText is tested before TextView because it is a TextView subclass, and it prints
     * its hint in brackets instead of its text.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println("[" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
