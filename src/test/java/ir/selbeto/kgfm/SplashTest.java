/*
 * Checks where SplashActivity leads. leave runs two seconds of main-looper time, expects the
 * splash to be finishing and returns the activity it started. When logged out, the splash shows
 * version 1.0 and leads to AccountActivity; once PrefManager's logged-in flag is set, it leads to
 * MainActivity.
 */
package ir.selbeto.kgfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import ir.selbeto.kgfm.db.PrefManager;
import ir.selbeto.kgfm.ui.activity.AccountActivity;
import ir.selbeto.kgfm.ui.activity.MainActivity;
import ir.selbeto.kgfm.ui.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashTest extends AppCase {

    private Intent leave(ActivityController<SplashActivity> splash) {
        // The splash must have finished within these two seconds of looper time, or the next
        // assertion fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.get().isFinishing());
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    @Test
    public void loggedOutShowsVersionAndLeadsToSignIn() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("1.0", ((TextView) splash.get().findViewById(R.id.txtVersion)).getText().toString());
        assertEquals(AccountActivity.class.getName(), leave(splash).getComponent().getClassName());
    }

    @Test
    public void loggedInLeadsToDashboard() {
        // Only the logged-in flag is set; no access token is stored.
        new PrefManager(app).setLoggedIn(true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), leave(splash).getComponent().getClassName());
    }
}
