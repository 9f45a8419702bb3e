package com.ms.jarurat_user;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;

import com.ms.jarurat_user.stub.BackendStub;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs each test against the backend stand-in, started in-process with its data fresh. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startBackend() {
        System.setProperty("jarurat.baseurl", BackendStub.start());
    }

    /** Saves the signed-in user as LoginNew and verifyotp do. */
    static void signIn(String contact) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Activity.MODE_PRIVATE).edit()
                .putString("uid", contact).putString("utype", "user").commit();
    }

    /** Runs the main looper's due tasks until the condition holds, as the stand-in's answers arrive. */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the screen to start another activity and returns the intent it used. */
    static Intent waitForNext(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
