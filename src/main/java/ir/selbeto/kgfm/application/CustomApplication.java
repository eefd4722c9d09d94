/*
 * Sets up process-wide state when the app starts. onCreate turns on vector compatibility and crash
 * collection and publishes the application context through the static get(). For a logged-in user
 * it hands the stored access token to ServiceGenerator, then getData refreshes the local profile,
 * tickets and receipts. Next it warns when there is no network, checks the server's update record,
 * and uploads the messaging token when none is stored yet. Every request is enqueued, so onCreate
 * returns before any reply, and results reach DbUtils or PrefManager only from the callbacks, in
 * whatever order they arrive.
 */
package ir.selbeto.kgfm.application;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import ir.selbeto.kgfm.db.DbUtils;
import ir.selbeto.kgfm.db.PrefManager;
import ir.selbeto.kgfm.model.data.Receipt;
import ir.selbeto.kgfm.model.data.Ticket;
import ir.selbeto.kgfm.model.data.Update;
import ir.selbeto.kgfm.model.data.UserProfile;
import ir.selbeto.kgfm.model.request.NotificationRequest;
import ir.selbeto.kgfm.model.responsiv.Status;
import ir.selbeto.kgfm.network.APIHelper;
import ir.selbeto.kgfm.network.ServiceGenerator;
import ir.selbeto.kgfm.network.api.AccountApi;
import ir.selbeto.kgfm.network.api.AppApi;
import ir.selbeto.kgfm.network.api.NotificationApi;
import ir.selbeto.kgfm.network.api.ReceiptApi;
import ir.selbeto.kgfm.network.api.TicketApi;
import ir.selbeto.kgfm.utils.NetworkUtil;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomApplication extends MultiDexApplication {
    private static final String TAG = "CustomApplication";
    /**
     * Written in onCreate and read through get(). It is volatile so that a thread calling get()
     * sees that write. Until onCreate has run, get() returns null.
     */
    private static volatile Context instance;
    public static Context get(){
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        // Must be set before getData and the token callback run, because both build their services
        // with get() rather than with this.
        instance = getApplicationContext();
        MultiDex.install(this);
        final PrefManager prefManager = new PrefManager(this);
        if (prefManager.isLoggedIn()) {
            // Set before getData so that every service getData creates is built after
            // ServiceGenerator has the saved access token.
            ServiceGenerator.setToken(prefManager.getAccessToken().AccessToken);
            // getData only builds and enqueues calls, so this catch covers exceptions thrown while
            // doing that. Failed replies arrive later in the callbacks and are not caught here.
            try {
                getData();
            } catch (Exception e) {
                Log.e("GetData", e.getMessage());
            }
        }
        checkInternet();
        checkForUpdate();
        try {
            // Fetches a token only for a logged-in user who has none stored. The token is saved
            // only after the server accepts it, so a rejected or failed upload leaves the stored
            // value empty and this step runs again on the next start.
            if (prefManager.isLoggedIn() && TextUtils.isEmpty(prefManager.getUserFCMToken()))
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull final Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        final String token = task.getResult();
                        Log.d("FirbaseNot", "Refreshed token received");
                        //token send to server
                        NotificationRequest notificationRequest = new NotificationRequest();
                        notificationRequest.Token = token;
                        APIHelper.enqueueWithRetry(ServiceGenerator.createService(NotificationApi.class, get()).update(notificationRequest),
                                new Callback<Status>() {
                                    @Override
                                    public void onResponse(Call<Status> call, Response<Status> response) {
                                        // Accepted means a non-null body with Status 1. Any other
                                        // status, a missing body or onFailure stores nothing.
                                        if (response.body() != null && response.body().Status == 1) {
                                            prefManager.setUserFCMToken(token);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<Status> call, Throwable t) {
                                    }
                                });
                    }
                });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only warns with a long toast when NetworkUtil reports no connection. The requests started
     * before and after this call still go ahead.
     */
    private void checkInternet() {
        if (!NetworkUtil.isConnectedToNetwork(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "لطفا اتصال به اینترنت خودتان را برسی نمایید!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the server's Update record and compares its Version with the installed versionCode.
     * Only a newer version marked Required starts a thread that waits 10 seconds and then stores
     * the current time in milliseconds through PrefManager.setUpdate. A null body or onFailure
     * does nothing.
     */
    private void checkForUpdate() {
        Call<Update> call = ServiceGenerator.createService(AppApi.class, CustomApplication.this).getUpdate();
        call.enqueue(new Callback<Update>() {
            @Override
            public void onResponse(Call<Update> call, final Response<Update> response) {
                Update app = response.body();
                if (app != null) {
                    // Stays 0 if the package lookup throws, so any positive server Version then
                    // counts as newer.
                    int versionCode = 0;
                    try {
                        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        versionCode = pInfo.versionCode;
                    } catch (Exception ignored) {
                    }
                    Log.d("CheeckUpdaqte", versionCode + " version code");
                    Log.d("CheeckUpdaqte", app.Version + " version");
                    Log.d("CheeckUpdaqte", app.Required + " required");
                    // Example: Version 12 against installed 10 with Required true records the
                    // time. Version 12 with Required false, or Version 10 against installed 10,
                    // records nothing.
                    if (app.Version > versionCode && app.Required) {
                        // A separate thread keeps the 10 second sleep off the callback thread,
                        // which Retrofit on Android runs on the main thread. An interrupt only
                        // ends the wait early, and the time is still stored.
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(10000);
                                } catch (InterruptedException ignored) {
                                }
                                PrefManager prefManager = new PrefManager(CustomApplication.this);
                                prefManager.setUpdate(new Date().getTime());
                                Log.d("CheeckUpdaqte", "Send Ticket Update");
                            }
                        };
                        thread.start();
                    }
                }
            }

            @Override
            public void onFailure(Call<Update> call, Throwable t) {
            }
        });
    }

    /**
     * Enqueues three independent requests back to back (profile, tickets and receipts) and stores
     * each reply through its own DbUtils setter, so they can finish in any order. A non-2xx reply
     * or a failure writes nothing and the data already stored stays. It needs get() to return the
     * context set in onCreate.
     */
    public static void getData() {
        Call<UserProfile> profileCall = ServiceGenerator.createService(AccountApi.class, CustomApplication.get()).getUserProfile();
        APIHelper.enqueueWithRetry(profileCall, new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                // isSuccessful checks only for a 2xx code, and the body goes to DbUtils without a
                // null check.
                if (response.isSuccessful()) {
                    DbUtils.setUserProfile(response.body());
                }
            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {
            }
        });
        Call<Ticket.List> ticketsCall = ServiceGenerator.createService(TicketApi.class, CustomApplication.get()).getTickets();
        APIHelper.enqueueWithRetry(ticketsCall, new Callback<Ticket.List>() {
            @Override
            public void onResponse(Call<Ticket.List> call, Response<Ticket.List> response) {
                if (response.isSuccessful()) {
                    DbUtils.setTickets(response.body());
                }
            }

            @Override
            public void onFailure(Call<Ticket.List> call, Throwable t) {
            }
        });
        Call<Receipt.List> receiptsCall = ServiceGenerator.createService(ReceiptApi.class, CustomApplication.get()).getAll();
        APIHelper.enqueueWithRetry(receiptsCall, new Callback<Receipt.List>() {
            @Override
            public void onResponse(Call<Receipt.List> call, Response<Receipt.List> response) {
                if (response.isSuccessful()) {
                    DbUtils.setReceipts(response.body());
                }
            }

            @Override
            public void onFailure(Call<Receipt.List> call, Throwable t) {
            }
        });
    }
}
