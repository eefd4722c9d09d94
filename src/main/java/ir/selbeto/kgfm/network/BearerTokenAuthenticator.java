/*
 * Handles OkHttp's 401 responses by refreshing the bearer token and retrying the request with it.
 * ServiceGenerator.init builds one per client and passes it the static token at that moment.
 * authenticate gives up when there is no token or when the failed request carried a different
 * token. Otherwise it blocks the OkHttp thread until the refresh callback finishes. A successful
 * refresh stores the new token in PrefManager and ServiceGenerator, and the rebuilt request
 * carries it. A refresh answered with status -1 wipes the session and restarts the app.
 */
package ir.selbeto.kgfm.network;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import ir.selbeto.kgfm.db.PrefManager;
import ir.selbeto.kgfm.model.data.AccessToken;
import ir.selbeto.kgfm.model.request.RefreshTokenRequest;
import ir.selbeto.kgfm.network.api.AccountApi;
import ir.selbeto.kgfm.ui.activity.SplashActivity;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Call;
import retrofit2.Callback;

public class BearerTokenAuthenticator implements Authenticator {
    /**
     * Starts as the token the client was built with, and each successful refresh replaces it, so
     * the retry header always uses the latest value.
     */
    String token;
    Context context;

    public BearerTokenAuthenticator(String token, Context context) {
        this.token = token;
        this.context = context;
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {


        // Returning null tells OkHttp to stop retrying and hand the 401 response back to the
        // caller.
        if (TextUtils.isEmpty(token)) {
            Log.d("BearerTokenAuthenticato", "skip 1");
            return null;
        }
        // Only a request sent with this instance's token triggers a refresh: with token "abc",
        // header "Bearer abc" becomes "abc", which matches, and the refresh goes ahead; header
        // "Bearer xyz" does not match, so the method returns null.
        if (!response.request().header("Authorization").replace("Bearer ", "").equals(token)) {
            Log.d("BearerTokenAuthenticato", "skip 2");
            return null;
        }

        // The refresh token is read from the AccessToken saved in PrefManager.
        PrefManager prefManager = new PrefManager(context);
        RefreshTokenRequest refreshToken = new RefreshTokenRequest();
        refreshToken.RefreshToken = prefManager.getAccessToken().RefreshToken;

        AccountApi accountApi = ServiceGenerator.createService(AccountApi.class, context);
        // The refresh is enqueued and awaited, so the retry header below carries the new token.
        // Its callback runs on the main thread, and this one, OkHttp's, waits for it.
        final CountDownLatch refreshed = new CountDownLatch(1);
        APIHelper.enqueueWithRetry(accountApi.getRefreshToken(refreshToken), new Callback<AccessToken>() {
            @Override
            public void onResponse(Call<AccessToken> call, retrofit2.Response<AccessToken> responses) {
                if (responses.isSuccessful()) {
                    AccessToken tokenResponse = responses.body();
                    // A refresh succeeds only with status 1 and a non-empty AccessToken. Then the
                    // token is saved, the user is marked logged in, ServiceGenerator's flag and
                    // static token are updated, and this instance's token changes too. An empty
                    // AccessToken leaves everything as it was.
                    if (tokenResponse != null && tokenResponse.Status == 1) {
                        if (!TextUtils.isEmpty(tokenResponse.AccessToken)) {
                            prefManager.saveAccessToken(tokenResponse);
                            prefManager.setLoggedIn(true);
                            ServiceGenerator.isTokenExpired = false;
                            ServiceGenerator.setToken(prefManager.getAccessToken().getToken());
                            token = tokenResponse.AccessToken;
                        }
                    } else if (tokenResponse != null && tokenResponse.Status == -1) {
                        // Refresh token rejected: clear the session and restart the app
                        PrefManager pref = new PrefManager(context);
                        // Clears the stored token and session first, so the restarted app starts
                        // logged out.
                        pref.clearAccessToken();
                        pref.clearSession();
                        Intent mStartActivity = new Intent(context, SplashActivity.class);
                        int mPendingIntentId = 123456;
                        PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
                        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        // SplashActivity is scheduled 100 ms ahead, and then the process exits.
                        // The latch is never counted down on this path, because the process ends.
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                        System.exit(0);
                    }
                }
                // Every other outcome counts down here with the token unchanged, including an HTTP
                // error or a status other than 1 or -1, so the retry then resends the old token.
                refreshed.countDown();
            }

            @Override
            public void onFailure(Call<AccessToken> call, Throwable t) {
                // When the refresh call itself fails, the wait ends and the request is retried
                // with the unchanged token.
                refreshed.countDown();
            }
        });
        try {
            refreshed.await();
        } catch (InterruptedException e) {
            // If the wait is interrupted, the method gives up and the 401 goes back to the caller.
            return null;
        }
        // The header is built after the wait, so it holds the refreshed token when the refresh
        // succeeded.
        String header = "Bearer " + token;
        // Copies the original request and replaces only its Authorization and Accept headers.
        return response.request().newBuilder().header("Authorization", header)
                .header("Accept", "application/json")
                .build();
    }
}
