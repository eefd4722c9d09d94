package ir.selbeto.kgfm.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ir.selbeto.kgfm.R;
import ir.selbeto.kgfm.databinding.AccountActivityBinding;
import ir.selbeto.kgfm.ui.fragment.account.SigninFragment;

/**
 * Hosts the sign-in flow. SigninFragment, OtpFragment and EasyEditProfileFragment replace each
 * other in R.id.container.
 */
public class AccountActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountActivityBinding binding = AccountActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // After a recreation the fragment manager restores whichever fragment was showing.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, SigninFragment.newInstance())
                    .commit();
        }
    }
}
