/*
 * Drives AccountActivity's sign-in screens against the stub server: tests type and click in views,
 * then run the main looper with await, pause or sees until a fragment, text, snackbar or finish
 * appears. show swaps a fragment in to start mid-flow, and results are read back from PrefManager,
 * the cached UserProfile and the server's user records.
 */
package ir.selbeto.kgfm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

import ir.selbeto.kgfm.db.DbUtils;
import ir.selbeto.kgfm.db.PrefManager;
import ir.selbeto.kgfm.model.data.UserProfile;
import ir.selbeto.kgfm.ui.activity.AccountActivity;
import ir.selbeto.kgfm.ui.activity.SplashActivity;
import ir.selbeto.kgfm.ui.fragment.account.EasyEditProfileFragment;
import ir.selbeto.kgfm.ui.fragment.account.OtpFragment;

import java.net.URI;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The sign-in screens of AccountActivity: number, code and first-time profile. */
public class AccountTest extends AppCase {
    /**
     * What txt_error shows when the server can't be reached.
     */
    private static final String NETWORK = "خطای در ارتباط لطفا تلاش دوباره نمایید";
    private AccountActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
    }

    /** Lets the calls a sign-in starts in the background (CustomApplication.getData) land here. */
    @After
    public void settle() {
        // Real time with the looper running, so replies under way land before AppCase's @After,
        // which JUnit runs after this one, stops the server.
        pause(200);
    }

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    private void type(int id, String text) {
        view(id).setText(text);
    }

    private void click(int id) {
        view(id).performClick();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * commitNow puts the fragment in place before returning, so its views can be found at once.
     */
    private void show(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
    }

    /** Types code into otp1..otp8, one character each, and confirms. */
    private void confirm(String code) {
        // Clears boxes past the code's end: "1234" leaves otp5 to otp8 empty, wiping any earlier
        // attempt.
        for (int i = 0; i < 8; i++) {
            int id = activity.getResources().getIdentifier("otp" + (i + 1), "id", activity.getPackageName());
            type(id, i < code.length() ? code.substring(i, i + 1) : "");
        }
        click(R.id.confirm);
    }

    private String next() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signInChecksNumberThenLeadsKnownUserThroughCodeToDashboard() {
        // Ten digits without the leading zero pass the format check; this number is answered with
        // a snackbar.
        type(R.id.txt_mobilenumber, "9129999999");
        click(R.id.btn_next);
        sees(activity, ". شما مجاز برای ورود به این برنامه نمی باشید. لطفا با مدیریت تماس بگیرید.");
        // Eight digits fail the format check, which writes txt_error at once, with no wait.
        type(R.id.txt_mobilenumber, "91200000");
        click(R.id.btn_next);
        assertEquals("لطفا شماره موبایل را با فرمت صحیح وارد نمایید", view(R.id.txt_error).getText().toString());
        // Persian digits and spaces as a Persian keyboard types them.
        type(R.id.txt_mobilenumber, "۹۱۲ ۰۰۰ ۰۰۰۱");
        click(R.id.btn_next);
        await(() -> shown() instanceof OtpFragment);
        // Spaces dropped, digits made Latin and a 0 prefixed: ۹۱۲ ۰۰۰ ۰۰۰۱ is stored as
        // 09120000001.
        assertEquals(KNOWN, new PrefManager(app).getMobile());
        // The server keeps the last code it sent each user.
        confirm(server.user(KNOWN).lastCode);
        await(activity::isFinishing);
        // A correct code finishes the activity and starts SplashActivity rather than the
        // dashboard.
        assertEquals(SplashActivity.class.getName(), next());
    }

    @Test
    public void codeScreenChecksCodeResendsAndLeadsNewUserToProfileForm() {
        show(OtpFragment.newInstance(NEW_USER));
        // Wrong before any code was sent; its message differs from the one for a wrong code after
        // a resend.
        confirm("1234");
        sees(activity, "کد اشتباه می باشد");
        View again = view(R.id.tryagainlabel);
        // The countdown runs from 60 to the end before the resend shows.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(49500));
        assertEquals(View.GONE, again.getVisibility());
        // 49.5 s into a countdown from 60 the timer reads 11, in Persian digits.
        assertEquals("۱۱", view(R.id.timer).getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10500));
        assertEquals(View.VISIBLE, again.getVisibility());
        again.performClick();
        // Waiting for its answer too: a late one would push the next snackbar away.
        sees(activity, "تا لحظات دیگر شما کد پیامکی را دریافت خواهید کرد");
        String code = server.user(NEW_USER).lastCode; // NEW_USER had no code before the tap
        // Only the first digit changes, 1 to 2 or else to 1, so the code is off by one character.
        confirm((code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        sees(activity, "کد اشتباه است");
        PrefManager prefs = new PrefManager(app);
        // The token is an empty string, not null, until a correct code is confirmed.
        assertTrue(prefs.getAccessToken().AccessToken.isEmpty());
        confirm(code);
        // NEW_USER's empty names route a correct code to the short profile form.
        await(() -> shown() instanceof EasyEditProfileFragment);
        assertTrue(prefs.isLoggedIn());
        assertFalse(prefs.getAccessToken().AccessToken.isEmpty());
        assertFalse(prefs.getAccessToken().RefreshToken.isEmpty());
    }

    @Test
    public void profileFormRequiresBothNamesThenSavesThem() throws Exception {
        signIn(NEW_USER);
        show(EasyEditProfileFragment.newInstance());
        // The mobile field shows the number with spaces once the profile loads.
        await(() -> NEW_USER.equals(view(R.id.met_mobile).getText().toString().replace(" ", "")));
        TextInputEditText first = activity.findViewById(R.id.tie_firstname);
        TextInputEditText last = activity.findViewById(R.id.tie_lastname);
        assertEquals("", first.getText().toString());
        type(R.id.tie_firstname, "سارا");
        click(R.id.b_save);
        // Each name is checked on its own: only the empty last name gets an error.
        assertNull(first.getError());
        assertNotNull(last.getError());
        type(R.id.tie_lastname, "احمدی");
        click(R.id.b_save);
        await(activity::isFinishing);
        assertEquals("احمدی", server.user(NEW_USER).profile.get("LastName").getAsString());
        assertEquals("سارا", server.user(NEW_USER).profile.get("FirstName").getAsString());
        // What is kept for the next start, not only the object the form edited in place.
        assertEquals("سارا", new UserProfile().loadCache().getFirstName());
        assertEquals("با موفقیت بروز رسانی گردید", ShadowToast.getTextOfLatestToast());
        assertEquals(SplashActivity.class.getName(), next());
    }

    @Test
    public void accountScreensReportFailuresAndErrorAnswers() throws Exception {
        // With the server down the request fails to connect instead of getting an error status.
        server.stop();
        type(R.id.txt_mobilenumber, "9120000001");
        click(R.id.btn_next);
        await(() -> NETWORK.equals(view(R.id.txt_error).getText().toString()));
        // No stored profile and none fetched: a save sends nothing.
        show(EasyEditProfileFragment.newInstance());
        type(R.id.tie_firstname, "a");
        type(R.id.tie_lastname, "b");
        click(R.id.b_save);
        pause(200);
        assertFalse(activity.isFinishing());
        // Restarted on the same port as in startServer, so the app reaches it again.
        server = StubServer.start(URI.create(System.getProperty("kgfm.api.url")).getPort());
        // A stored profile but no session: the save gets a 401.
        DbUtils.setUserProfile(new UserProfile());
        show(EasyEditProfileFragment.newInstance());
        type(R.id.tie_firstname, "a");
        type(R.id.tie_lastname, "b");
        click(R.id.b_save);
        sees(activity, "لطفا اطلاعات خود رابررسی نمایید");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void answersAfterTheScreenIsLeftChangeNothing() throws Exception {
        // The server answers once the lock is let go.
        synchronized (server) {
            // The request goes out and the screen is left while the lock holds back the answer.
            type(R.id.txt_mobilenumber, "9120000001");
            click(R.id.btn_next);
            show(new Fragment());
        }
        pause(300);
        // No stored number shows the late answer changed nothing.
        assertNull(new PrefManager(app).getMobile());
        show(OtpFragment.newInstance(KNOWN));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        synchronized (server) {
            click(R.id.tryagainlabel);
            show(new Fragment());
        }
        pause(300);
        // The late resend answer puts up no snackbar either.
        assertNull(snackbar(activity));
    }
}
