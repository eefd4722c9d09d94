package ir.selbeto.kgfm.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ir.selbeto.kgfm.R;
import ir.selbeto.kgfm.ui.fragment.dashboard.EditUserProfileFragment;
import ir.selbeto.kgfm.ui.fragment.dashboard.HomeFragment;
import ir.selbeto.kgfm.ui.fragment.dashboard.SearchFragment;

/**
 * Dashboard. Three buttons switch R.id.container between home, search and the profile form.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.bt_home).setOnClickListener(v -> show(HomeFragment.newInstance()));
        findViewById(R.id.bt_search).setOnClickListener(v -> show(SearchFragment.newInstance()));
        findViewById(R.id.bt_profile).setOnClickListener(v -> show(EditUserProfileFragment.newInstance()));
        if (savedInstanceState == null)
            show(HomeFragment.newInstance());
    }

    /**
     * Empties the back stack first, so it holds at most one entry. Home is shown without one;
     * any other screen is put on it, so Back from there returns to home.
     */
    private void show(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = fm.beginTransaction().replace(R.id.container, fragment);
        if (!(fragment instanceof HomeFragment))
            transaction.addToBackStack(null);
        transaction.commit();
    }
}
