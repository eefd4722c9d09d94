/*
 * Turns connectivity broadcasts into local broadcasts with action EVENT_NETWORK_STATE_CHANGED,
 * which listeners receive through LocalBroadcastManager. onReceive reports through
 * sendInternetStatus as an int ARG_INTERNET_STATE extra. sendState uses the same action but puts a
 * NetworkInfo.State under ARG_NETWORK_STATE, so a listener must check which extra is present.
 * CheckInternetTask runs NetworkUtil.hasActiveInternetConnection off the main thread and reports
 * its answer through the same int extra.
 */
package ir.selbeto.kgfm.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ir.selbeto.kgfm.utils.NetworkUtil;

public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * The two values a listener can read from ARG_INTERNET_STATE.
     */
    public static final int INTERNET_AVAILABLE = 1;
    public static final int INTERNET_UNAVAILABLE = -1;
    /**
     * One action string serves both send methods; only the extra key tells them apart.
     */
    public static final String EVENT_NETWORK_STATE_CHANGED = "event_network_state_changed";
    public static final String ARG_NETWORK_STATE = "arg_network_state";
    public static final String ARG_INTERNET_STATE = "arg_internet_state";


    public NetworkStateReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("app", "Network connectivity change");

        // With extras, a CONNECTED network sends available and any other state unavailable; extras
        // without a network send nothing. A broadcast with no extras at all is treated as offline.
        if (intent.getExtras() != null) {
            NetworkInfo ni = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
                sendInternetStatus(context, INTERNET_AVAILABLE);
            } else if (ni != null) {
                sendInternetStatus(context, INTERNET_UNAVAILABLE);
            }
        } else {
            sendInternetStatus(context, INTERNET_UNAVAILABLE);
        }
    }

    private void sendState(Context context, NetworkInfo.State state) {
        Intent intent = new Intent(EVENT_NETWORK_STATE_CHANGED);
        intent.putExtra(ARG_NETWORK_STATE, state);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Each call sends a fresh intent, so a listener sees every change, even a repeat of the same
     * status.
     */
    private void sendInternetStatus(Context context, int status) {
        Intent intent = new Intent(EVENT_NETWORK_STATE_CHANGED);
        intent.putExtra(ARG_INTERNET_STATE, status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // Subclass of AsyncTask
    private class CheckInternetTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Kept until onPostExecute, which needs it to send the local broadcast.
         */
        private final Context mContext;

        public CheckInternetTask(Context context) {
            mContext = context;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs on a background thread, so a blocking connectivity check does not stall the
            // main thread.
            return NetworkUtil.hasActiveInternetConnection(mContext);
        }

        @Override
        protected void onPostExecute(Boolean status) {
            // Maps true to INTERNET_AVAILABLE (1) and false to INTERNET_UNAVAILABLE (-1).
            int inter = status ? INTERNET_AVAILABLE : INTERNET_UNAVAILABLE;
            sendInternetStatus(mContext, inter);
        }
    }

}
