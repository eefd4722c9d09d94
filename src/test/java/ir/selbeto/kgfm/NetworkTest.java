/*
 * Tests the networking layer against the stub server. BearerTokenAuthenticator refreshes an
 * expired token and retries the call. It leaves a 401 alone when there is no token or when the 401
 * is for another token. When a refresh is refused, it clears the stored session and schedules
 * SplashActivity. APIHelper.enqueueWithRetry retries failed calls on the main looper and reports a
 * failure once it gives up. Got records how an enqueued call ended so that await can poll it, and
 * unauthorized builds the 401 that the authenticator is handed.
 */
package ir.selbeto.kgfm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;

import ir.selbeto.kgfm.db.PrefManager;
import ir.selbeto.kgfm.model.data.AccessToken;
import ir.selbeto.kgfm.model.data.Update;
import ir.selbeto.kgfm.model.data.UserProfile;
import ir.selbeto.kgfm.network.APIHelper;
import ir.selbeto.kgfm.network.BearerTokenAuthenticator;
import ir.selbeto.kgfm.network.ServiceGenerator;
import ir.selbeto.kgfm.network.api.AccountApi;
import ir.selbeto.kgfm.network.api.AppApi;
import ir.selbeto.kgfm.ui.activity.SplashActivity;

import java.io.IOException;
import java.net.URI;
import java.security.Permission;

import okhttp3.Protocol;
import okhttp3.Request;

import org.junit.Test;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import stubserver.StubServer;

/** Session refresh, the authenticator's skips and APIHelper's retries. */
public class NetworkTest extends AppCase {
    /** Keeps what a call ended with; Retrofit calls back on the main looper. */
    static class Got<T> implements Callback<T> {
        /**
         * Set by the callbacks on the main looper; the tests await until either this or failure is
         * non-null.
         */
        Response<T> response;
        Throwable failure;

        public void onResponse(Call<T> call, Response<T> r) {
            response = r;
        }

        public void onFailure(Call<T> call, Throwable t) {
            failure = t;
        }
    }

    /**
     * Builds a bare 401 whose request carries the given bearer token, which the authenticator
     * checks against the token it was made with.
     */
    private okhttp3.Response unauthorized(String token) {
        return new okhttp3.Response.Builder().code(401).message("Unauthorized").protocol(Protocol.HTTP_1_1)
                .request(new Request.Builder().url(server.baseUrl() + "account/profile")
                        .header("Authorization", "Bearer " + token).build()).build();
    }

    @Test
    public void expiredTokenIsRefreshedAndCallsGoThroughAgain() throws Exception {
        String old = signIn(KNOWN).AccessToken;
        // The server now refuses the current access token, so the profile call gets a 401 and the
        // authenticator must refresh.
        server.expireTokens();
        Got<UserProfile> got = new Got<>();
        APIHelper.enqueueWithRetry(ServiceGenerator.createService(AccountApi.class, app).getUserProfile(), got);
        // The main thread, where the refresh's answer is taken, is busy for a while.
        Thread.sleep(300);
        await(() -> got.response != null || got.failure != null);
        assertEquals(KNOWN, got.response.body().getMobile());
        PrefManager prefs = new PrefManager(app);
        // The refreshed token was stored, replacing the old one, and the session stays logged in.
        assertNotEquals(old, prefs.getAccessToken().AccessToken);
        assertTrue(prefs.isLoggedIn());
        // A new service picks up the stored token and succeeds without a refresh.
        Response<UserProfile> next = ServiceGenerator.createService(AccountApi.class, app).getUserProfile().execute();
        assertEquals(KNOWN, next.body().getMobile());
    }

    @Test
    public void refusedRefreshClearsSessionAndSchedulesRestart() throws Exception {
        PrefManager prefs = new PrefManager(app);
        AccessToken token = new AccessToken();
        token.AccessToken = "old";
        // A refresh token the server does not know, so the refresh is refused.
        token.RefreshToken = "unknown";
        prefs.saveAccessToken(token);
        prefs.setLoggedIn(true);
        SecurityManager before = System.getSecurityManager();
        // Permits every check except exit, which it turns into a SecurityException; the refused
        // refresh ends in an exit call, and this lets the test catch it instead of ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // On OkHttp's thread, as OkHttp calls it; it waits there for the refresh's answer.
            Thread call = new Thread(() -> {
                try {
                    new BearerTokenAuthenticator("old", app).authenticate(null, unauthorized("old"));
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            });
            // A daemon thread, so a thread still waiting does not keep the JVM alive.
            call.setDaemon(true);
            call.start();
            // The condition is never true, so await ends only when the exit call raises the
            // SecurityException.
            assertThrows(SecurityException.class, () -> await(() -> false));
        } finally {
            // Restored in finally, so later tests run without the exit trap.
            System.setSecurityManager(before);
        }
        assertFalse(prefs.isLoggedIn());
        // Clearing the session leaves an empty access token.
        assertEquals("", prefs.getAccessToken().AccessToken);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // The alarm's pending intent targets SplashActivity, so the app restarts from its splash.
        assertEquals(SplashActivity.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void authenticatorLeavesForeignAndMissingTokensAlone() throws Exception {
        // No token: the 401 goes back to the caller.
        assertEquals(401, ServiceGenerator.createService(AccountApi.class, app).getUserProfile().execute().code());
        // A 401 for another token than the authenticator's: no refresh, no retry.
        String token = signIn(KNOWN).AccessToken;
        assertNull(new BearerTokenAuthenticator("other", app).authenticate(null, unauthorized(token)));
    }

    @Test
    public void retriesUntilTheServerAnswersAndGivesUpAfterRetries() throws Exception {
        // The port of the configured API URL is kept, so that the restarted stub server takes the
        // same address.
        int port = URI.create(System.getProperty("kgfm.api.url")).getPort();
        server.stop();
        shadowOf(getMainLooper()).idle();
        Got<Update> got = new Got<>();
        APIHelper.enqueueWithRetry(ServiceGenerator.createService(AppApi.class, app).getUpdate(), got);
        // The first attempt's failure waits on the main looper, where the retry is made.
        for (int i = 0; shadowOf(getMainLooper()).isIdle(); i++) {
            // At most 2000 polls of 5 ms, about ten seconds, before the test fails.
            assertTrue(i < 2000);
            Thread.sleep(5);
        }
        // Restarting the server on the old port lets the queued retry succeed.
        server = StubServer.start(port);
        await(() -> got.response != null || got.failure != null);
        assertEquals(1, got.response.body().Version);
        server.stop();
        Got<Update> lost = new Got<>();
        APIHelper.enqueueWithRetry(ServiceGenerator.createService(AppApi.class, app).getUpdate(), lost);
        await(() -> lost.response != null || lost.failure != null);
        // With the server down for good, the retries run out and the call ends with a failure,
        // never a response.
        assertNull(lost.response);
    }
}
