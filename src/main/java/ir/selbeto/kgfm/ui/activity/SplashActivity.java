package ir.selbeto.kgfm.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import ir.selbeto.kgfm.databinding.ActivitySplashBinding;
import ir.selbeto.kgfm.db.PrefManager;

/**
 * Launcher. Shows the version name for a moment, then opens the dashboard when logged in or the
 * sign-in screen otherwise, and finishes.
 */
public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";
    private static final long DELAY = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySplashBinding binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            binding.txtVersion.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Skipped when the user left the splash before the delay ran out.
            if (isFinishing()) return;
            Class<?> next = new PrefManager(this).isLoggedIn() ? MainActivity.class : AccountActivity.class;
            startActivity(new Intent(this, next));
            finish();
        }, DELAY);
    }
}
