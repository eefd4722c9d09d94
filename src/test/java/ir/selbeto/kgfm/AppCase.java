package ir.selbeto.kgfm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import ir.selbeto.kgfm.application.CustomApplication;
import ir.selbeto.kgfm.db.DbUtils;
import ir.selbeto.kgfm.db.PrefManager;
import ir.selbeto.kgfm.model.data.AccessToken;
import ir.selbeto.kgfm.model.request.LoginRequest;
import ir.selbeto.kgfm.model.request.UserLoginRequest;
import ir.selbeto.kgfm.network.ServiceGenerator;
import ir.selbeto.kgfm.network.api.AccountApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the API server's replacement, started for each test on
 * the port that kgfm.api.url names, with its seed data.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    /** Seed users: one with a full profile, one with empty names. */
    protected static final String KNOWN = "09120000001";
    protected static final String NEW_USER = "09120000002";

    protected StubServer server;
    protected CustomApplication app;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(URI.create(System.getProperty("kgfm.api.url")).getPort());
        app = (CustomApplication) RuntimeEnvironment.getApplication();
        // The process-wide holders outlive a test; a new process starts without them.
        for (String name : new String[]{"mReceipts", "mUserProfile", "mTickets"}) {
            Field field = DbUtils.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        ServiceGenerator.setToken(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * SnackbarManager is a process-wide singleton: a snackbar left current by another test, whose
     * timeout went with that test's looper, would hold back every later one.
     */
    @Before
    @After
    public void forgetSnackbars() throws Exception {
        Class<?> c = Class.forName("com.google.android.material.snackbar.SnackbarManager");
        Method get = c.getDeclaredMethod("getInstance");
        get.setAccessible(true);
        Object manager = get.invoke(null);
        for (String name : new String[]{"currentSnackbar", "nextSnackbar"}) {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            f.set(manager, null);
        }
    }

    /** Runs the main looper until done holds, failing after ten seconds. */
    protected void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for ms of real time, so calls under way land in this test. */
    protected void pause(long ms) {
        long end = System.currentTimeMillis() + ms;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Waits, letting the clock run so that earlier snackbars time out, until one shows text. */
    protected void sees(Activity activity, String text) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return text.equals(snackbar(activity));
        });
    }

    /** Signs in on the server with the code it sent, and keeps the session as OtpFragment does. */
    protected AccessToken signIn(String mobile) throws Exception {
        AccountApi api = ServiceGenerator.createService(AccountApi.class, app);
        UserLoginRequest register = new UserLoginRequest();
        register.Mobile = mobile;
        api.Register(register).execute();
        LoginRequest login = new LoginRequest();
        login.UserName = mobile;
        login.Password = server.user(mobile).lastCode;
        AccessToken token = api.getAccessToken(login).execute().body();
        PrefManager prefManager = new PrefManager(app);
        prefManager.saveAccessToken(token);
        prefManager.setLoggedIn(true);
        ServiceGenerator.setToken(token.AccessToken);
        return token;
    }

    /** The text of the snackbar shown in the activity, or null. */
    protected static String snackbar(Activity activity) {
        View view = activity.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text);
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
