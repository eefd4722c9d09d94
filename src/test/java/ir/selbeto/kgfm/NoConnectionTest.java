/*
 * Checks how the dashboard reacts to connectivity set through Robolectric's
 * ShadowConnectivityManager. With no active network, the dashboard gives way to
 * NoConnectionFragment. Its retry button shows a message while still offline, and once a network
 * is active it starts a new MainActivity and finishes the current one. Resuming the dashboard
 * after the network returns does the same.
 */
package ir.selbeto.kgfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import ir.selbeto.kgfm.ui.activity.MainActivity;
import ir.selbeto.kgfm.ui.fragment.tools.NoConnectionFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

public class NoConnectionTest extends DashboardCase {
    /**
     * A connected Wi-Fi network, set as active to bring the device back online.
     */
    private static final NetworkInfo CONNECTED = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);

    private ShadowConnectivityManager network() {
        return shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    @Test
    public void offlineDashboardGivesWayAndRetryReturnsOnceOnline() throws Exception {
        ShadowConnectivityManager network = network();
        // Null active network info makes the device offline.
        network.setActiveNetworkInfo(null);
        open(KNOWN);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen() instanceof NoConnectionFragment);
        main.findViewById(R.id.tryagain).performClick();
        sees("متاسفانه همچنان ارتباط ممکن نمی باشد");
        // Still offline, so the retry starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        network.setActiveNetworkInfo(CONNECTED);
        main.findViewById(R.id.tryagain).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Back from the new dashboard leaves the app instead of coming back here.
        assertTrue(main.isFinishing());
    }

    @Test
    public void returningOnlineGivesWayToNewDashboard() throws Exception {
        network().setActiveNetworkInfo(null);
        signIn(KNOWN);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        network().setActiveNetworkInfo(CONNECTED);
        // A pause and resume with the network back makes the activity check again and hand over to
        // a new dashboard.
        controller.pause().resume();
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
