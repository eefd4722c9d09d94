package ir.selbeto.kgfm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import ir.selbeto.kgfm.ui.activity.MainActivity;

import java.time.Duration;

import org.robolectric.Robolectric;

/** The dashboard (MainActivity) of a signed-in user, with helpers to watch it. */
public abstract class DashboardCase extends AppCase {
    protected MainActivity main;

    protected void open(String mobile) throws Exception {
        signIn(mobile);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Lets the clock (animations, timers) and the network run for a while. */
    protected void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    protected void sees(String text) {
        sees(main, text);
    }
}
