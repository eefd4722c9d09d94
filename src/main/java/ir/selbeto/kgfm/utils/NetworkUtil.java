package ir.selbeto.kgfm.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ir.selbeto.kgfm.network.ServiceGenerator;
import ir.selbeto.kgfm.network.api.AppApi;

import java.io.IOException;

public class NetworkUtil {

    /**
     * Whether the active network is connected. It says nothing about reaching the server.
     */
    public static boolean isConnectedToNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the app's server answers the update request, with any HTTP status. It blocks, so
     * it must run off the main thread.
     */
    public static boolean hasActiveInternetConnection(Context context) {
        try {
            ServiceGenerator.createService(AppApi.class, context).getUpdate().execute();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
