/*
 * Drives the dashboard's profile form against the stub server. openForm opens the profile tab and
 * waits until the server's profile has filled the form. field and save reach the form's views. The
 * tests then read the profile the server holds and the local UserProfile cache to see what each
 * save changed. They cover a save that succeeds, an empty first name, a 401, a stopped server, and
 * a save made before the profile ever arrived.
 */
package ir.selbeto.kgfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import ir.selbeto.kgfm.model.data.UserProfile;
import ir.selbeto.kgfm.network.ServiceGenerator;
import ir.selbeto.kgfm.ui.fragment.dashboard.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EditUserProfileTest extends DashboardCase {
    /**
     * Root view of the profile fragment, set by openForm or by the test that opens the tab with
     * the server stopped; field and save read from it.
     */
    private View form;

    /** Opens the profile tab, which fills the form from the server. */
    private void openForm(String mobile) throws Exception {
        open(mobile);
        main.findViewById(R.id.bt_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form = screen().requireView();
        // The profile loads asynchronously, so this waits until the mobile field, with every
        // non-digit removed, equals the number signed in; text shown with spaces or separators
        // still matches once reduced to its digits.
        await(() -> mobile.equals(field(R.id.met_mobile).getText().toString().replaceAll("\\D", "")));
    }

    private TextView field(int id) {
        return form.findViewById(id);
    }

    private void save(String first, String last) {
        field(R.id.tie_firstname).setText(first);
        field(R.id.tie_lastname).setText(last);
        form.findViewById(R.id.b_save).performClick();
    }

    private String firstName() {
        // The KNOWN user's first name as the server holds it, used to check that failed saves left
        // it unchanged.
        return server.user(KNOWN).profile.get("FirstName").getAsString();
    }

    @Test
    public void savedNamesReachServerAndCache() throws Exception {
        openForm(NEW_USER);
        save("مریم", "احمدی");
        await(() -> screen() instanceof HomeFragment);
        JsonObject profile = server.user(NEW_USER).profile;
        assertEquals("مریم", profile.get("FirstName").getAsString());
        assertEquals("احمدی", profile.get("LastName").getAsString());
        // The server records State 1 for a profile saved through this form.
        assertEquals(1, profile.get("State").getAsInt());
        assertTrue(ShadowToast.showedToast("با موفقیت بروز رسانی گردید"));
        UserProfile stored = new UserProfile().loadCache();
        assertEquals("مریم", stored.getFirstName());
        assertEquals("احمدی", stored.getLastName());
    }

    @Test
    public void emptyRefusedOrUnansweredSaveSaysWhyAndKeepsNames() throws Exception {
        openForm(KNOWN);
        save("", "رضایی");
        assertEquals("لطفا اطلاعت معتبر وارد کنید", field(R.id.tie_firstname).getError().toString());
        ServiceGenerator.setToken(null); // the server answers 401
        save("مریم", "احمدی");
        sees("لطفا اطلاعات خود رابرسی نمایید");
        server.stop();
        save("مریم", "احمدی");
        sees("خطای در ارتباط لطفا تلاش دوباره نمایید");
        // After the three failed saves, the server, the still-visible form and the cache all keep
        // the original first name.
        assertEquals("علی", firstName());
        assertTrue(screen().isVisible());
        assertEquals("علی", new UserProfile().loadCache().getFirstName());
    }

    @Test
    public void saveBeforeProfileLoadsSendsNothing() throws Exception {
        open(KNOWN);
        // Stopping the server before the tab opens means the profile never loads, so the second
        // save must leave the form on screen.
        server.stop();
        main.findViewById(R.id.bt_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        form = screen().requireView();
        save("مریم", "احمدی");
        sees("خطای در ارتباط لطفا تلاش دوباره نمایید");
        save("مریم", "احمدی");
        assertTrue(screen().isVisible());
    }
}
