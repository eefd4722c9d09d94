/*
 * Sends system broadcasts to the application and checks the in-app events that
 * NetworkStateReceiver and LocationDeviceStateReceiver re-send through LocalBroadcastManager.
 * listener is registered before each test and removed after it, and it collects every event for
 * either action in the order of arrival. A connected network is announced as internet available,
 * and a change of location providers as location state true. A connectivity intent whose extras
 * lack network info sends nothing, while a disconnected network or an intent with no extras at all
 * is announced as unavailable.
 */
package ir.selbeto.kgfm;

import static ir.selbeto.kgfm.network.NetworkStateReceiver.ARG_INTERNET_STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ir.selbeto.kgfm.network.LocationDeviceStateReceiver;
import ir.selbeto.kgfm.network.NetworkStateReceiver;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** System broadcasts go to the receivers the manifest declares, which re-send them in-app. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Filled on the main thread as the local broadcasts are delivered.
     */
    private final List<Intent> events = new ArrayList<>();
    private final BroadcastReceiver listener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            events.add(intent);
        }
    };

    @Before
    public void listen() {
        IntentFilter filter = new IntentFilter(NetworkStateReceiver.EVENT_NETWORK_STATE_CHANGED);
        filter.addAction(LocationDeviceStateReceiver.EVENT_LOCATION_DEVICE_STATE_CHANGED);
        LocalBroadcastManager.getInstance(app).registerReceiver(listener, filter);
    }

    @After
    public void stop() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(listener);
    }

    private void broadcast(Intent intent) {
        // Idling the main looper delivers the broadcast and the receivers' local re-send before
        // the test reads events.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent connectivity(NetworkInfo.State state) {
        // Builds a CONNECTIVITY_ACTION intent carrying Wi-Fi network info in the given state; the
        // detailed state is looked up by the coarse state's name, so CONNECTED gives CONNECTED.
        return new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(DetailedState.valueOf(state.name()),
                        ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    @Test
    public void connectedNetworkAndLocationChangeAreAnnounced() {
        broadcast(connectivity(NetworkInfo.State.CONNECTED));
        broadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        assertEquals(2, events.size());
        assertEquals(NetworkStateReceiver.INTERNET_AVAILABLE, events.get(0).getIntExtra(ARG_INTERNET_STATE, 0));
        assertTrue(events.get(1).getBooleanExtra(LocationDeviceStateReceiver.ARG_LOCATION_DEVICE_STATE, false));
    }

    @Test
    public void otherStatesAndNoExtrasMeanOfflineAndNoNetworkSendsNothing() {
        // Extras that lack network info produce no event.
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("other", 1));
        assertTrue(events.isEmpty());
        broadcast(connectivity(NetworkInfo.State.DISCONNECTED));
        // An intent with no extras at all is announced as offline.
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(2, events.size());
        for (Intent event : events)
            assertEquals(NetworkStateReceiver.INTERNET_UNAVAILABLE, event.getIntExtra(ARG_INTERNET_STATE, 0));
    }
}
