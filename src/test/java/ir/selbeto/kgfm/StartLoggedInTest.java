package ir.selbeto.kgfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ir.selbeto.kgfm.application.CustomApplication;
import ir.selbeto.kgfm.db.DbUtils;
import ir.selbeto.kgfm.db.PrefManager;
import ir.selbeto.kgfm.model.data.Receipt;
import ir.selbeto.kgfm.model.data.Ticket;
import ir.selbeto.kgfm.model.data.UserProfile;
import ir.selbeto.kgfm.network.ServiceGenerator;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** The app's start with a saved session: cache, push token and update check. */
public class StartLoggedInTest extends AppCase {
    /** Threads CustomApplication started to record a required update. */
    private static List<Thread> updaters() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().startsWith(CustomApplication.class.getName() + "$"))
                .collect(Collectors.toList());
    }

    @Test
    public void startFillsCacheKeepsAcceptedPushTokenAndRecordsRequiredUpdate() throws Exception {
        signIn(KNOWN);
        PrefManager prefs = new PrefManager(app);
        server.setUpdate(2, false, "https://example.com/new.apk");
        app.onCreate();
        // The push token goes out after the start; without a session now, the server answers 401.
        ServiceGenerator.setToken(null);
        await(() -> {
            UserProfile p = DbUtils.getUserProfile();
            Ticket.List t = DbUtils.getTickets();
            Receipt.List r = DbUtils.getReceipts();
            return p != null && KNOWN.equals(p.getMobile()) && t != null && t.size() == 2 && r != null && r.size() == 6;
        });
        pause(300);
        assertEquals("علی", DbUtils.getUserProfile().getFirstName());
        assertEquals("", prefs.getUserFCMToken());
        assertNull(server.user(KNOWN).pushToken);
        assertTrue(updaters().isEmpty());

        server.setUpdate(2, true, "https://example.com/new.apk");
        app.onCreate();
        await(() -> !prefs.getUserFCMToken().isEmpty() && !updaters().isEmpty());
        assertEquals(prefs.getUserFCMToken(), server.user(KNOWN).pushToken);
        assertEquals(-1, prefs.getUpdate());
        // The recorder sleeps ten seconds first; an interrupt cuts that short.
        updaters().forEach(Thread::interrupt);
        await(() -> prefs.getUpdate() > 0);
        pause(200); // the second start's fetches land here
    }
}
