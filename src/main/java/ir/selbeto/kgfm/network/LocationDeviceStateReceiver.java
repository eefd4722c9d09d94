/*
 * Turns any broadcast this receiver gets into a local broadcast with action
 * EVENT_LOCATION_DEVICE_STATE_CHANGED and a boolean ARG_LOCATION_DEVICE_STATE extra.
 */
package ir.selbeto.kgfm.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LocationDeviceStateReceiver extends BroadcastReceiver {

    public static final String EVENT_LOCATION_DEVICE_STATE_CHANGED = "event_loaction_device_state_changed";
    public static final String ARG_LOCATION_DEVICE_STATE = "arg_location_device_state";

    public LocationDeviceStateReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("loc", "changed");
        // The intent's contents are ignored, so every broadcast reports true.
        sendState(context, true);
    }

    /**
     * Listeners must register with LocalBroadcastManager for this action to receive the state.
     */
    private void sendState(Context context, boolean state) {
        Intent intent = new Intent(EVENT_LOCATION_DEVICE_STATE_CHANGED);
        intent.putExtra(ARG_LOCATION_DEVICE_STATE, state);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
