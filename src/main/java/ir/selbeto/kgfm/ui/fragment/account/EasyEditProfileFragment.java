/*
 * Lets the user edit the first and last name of their profile and save it to the server. When the
 * view is created, the profile is read from the local database; if none is stored, it is fetched
 * from the server, saved locally, and the fields are filled. Save checks that both name fields are
 * filled, copies them into the loaded profile and sends the whole profile as an update. When the
 * server accepts it, the profile is stored locally and the app restarts through SplashActivity.
 * Pull-to-refresh fetches the profile again after a delay, and the lock flag keeps fetches from
 * overlapping.
 */
package ir.selbeto.kgfm.ui.fragment.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import ir.selbeto.kgfm.databinding.FragmentEasyEditProfileBinding;
import ir.selbeto.kgfm.db.DbUtils;
import ir.selbeto.kgfm.model.data.UserProfile;
import ir.selbeto.kgfm.model.responsiv.Status;
import ir.selbeto.kgfm.network.APIHelper;
import ir.selbeto.kgfm.network.ServiceGenerator;
import ir.selbeto.kgfm.network.api.AccountApi;
import ir.selbeto.kgfm.ui.activity.SplashActivity;
import ir.selbeto.kgfm.utils.FontUtils;
import ir.selbeto.kgfm.utils.SnackBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EasyEditProfileFragment extends Fragment {
    /**
     * True while a profile fetch is in flight; getData ignores new calls until that request's
     * response or failure clears it, so a refresh during a pending fetch starts no second request.
     */
    private boolean lock = false;
    private FragmentEasyEditProfileBinding binding;
    /**
     * Profile last loaded from the database or the server; save edits this object in place and
     * sends it, and a successful save stores it locally.
     */
    private UserProfile mUserProfile;


    public EasyEditProfileFragment() {
        // Required empty public constructor
    }

    /**
     * The argument bundle is left empty; the fragment reads no arguments.
     */
    public static EasyEditProfileFragment newInstance() {
        EasyEditProfileFragment fragment = new EasyEditProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding must exist before initUI and bindUI run, since both reach every view through
        // it.
        binding = FragmentEasyEditProfileBinding.inflate(inflater, container, false);
        initUI();
        bindUI();
        FontUtils.overrideFonts(getActivity(), binding.getRoot(), 3, false);
        return binding.getRoot();
    }

    private void initUI() {
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullAndRefresh();
            }
        });

        binding.bSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two name fields are copied in. Every other field of mUserProfile is
                // sent back as it was loaded, so nothing is sent before a profile is loaded.
                if (isValidation() && mUserProfile != null) {
                    mUserProfile.setLastName(binding.tieLastname.getText().toString());
                    mUserProfile.setFirstName(binding.tieFirstname.getText().toString());
                    AccountApi service = ServiceGenerator.createService(AccountApi.class, getActivity());
                    Call<Status> call = service.Update(mUserProfile);
                    APIHelper.enqueueWithRetry(call, new Callback<Status>() {
                        @Override
                        public void onResponse(Call<Status> call, Response<Status> response) {
                            // The reply may arrive after the fragment is detached, when
                            // getActivity and getView can no longer be used, so nothing is done
                            // unless it is still added.
                            if (isAdded()) {
                                if (response.isSuccessful()) {
                                    // Only Status 1 counts as success; any other status in an HTTP
                                    // success shows the same message as an HTTP error.
                                    if (response.body().Status == 1) {
                                        // The edited profile is written locally only after the
                                        // server accepts it, so the local copy never holds
                                        // rejected names.
                                        DbUtils.setUserProfile(mUserProfile);
                                        Toast.makeText(getActivity(), "با موفقیت بروز رسانی گردید", Toast.LENGTH_LONG).show();
                                        Intent yourIntent = new Intent(getActivity(), SplashActivity.class);
                                        // FLAG_ACTIVITY_NO_HISTORY keeps the splash screen off the
                                        // back stack, and finishing this activity removes the
                                        // editor from it as well.
                                        yourIntent.setFlags(yourIntent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                                        startActivity(yourIntent);
                                        getActivity().finish();
                                    } else {
                                        SnackBar.make(getView(), "لطفا اطلاعات خود رابررسی نمایید", Snackbar.LENGTH_SHORT).show();
                                    }
                                } else {
                                    SnackBar.make(getView(), "لطفا اطلاعات خود رابررسی نمایید", Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Status> call, Throwable t) {
                            if (isAdded()) {
                                SnackBar.make(getView(), "خطای در ارتباط لطفا تلاش دوباره نمایید", Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

            }
        });
    }

    private void bindUI() {
        // The local copy wins; the server is asked only when the database returns null. After a
        // successful fetch, getData stores the profile and calls bindUI again, which reads the
        // database once more and starts another fetch only if it still returns null.
        mUserProfile = DbUtils.getUserProfile();
        if (mUserProfile == null) {
            getData();
        } else {
            // The mobile number is shown but never read back on save; only the two name fields are
            // copied into the profile.
            binding.metMobile.setText(mUserProfile.getMobile());
            binding.tieFirstname.setText(mUserProfile.getFirstName());
            binding.tieLastname.setText(mUserProfile.getLastName());
        }
    }

    public void getData() {
        if (!lock) {
            lock = true;
            swipeProgress(true);
            AccountApi service = ServiceGenerator.createService(AccountApi.class, getActivity());
            Call<UserProfile> call = service.getUserProfile();
            APIHelper.enqueueWithRetry(call, new Callback<UserProfile>() {
                @Override
                public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                    // On success the body replaces mUserProfile and is stored before bindUI runs,
                    // because bindUI reloads from the database rather than reading the field.
                    if (response.isSuccessful()) {
                        mUserProfile = response.body();
                        DbUtils.setUserProfile(mUserProfile);
                        bindUI();
                    } else {
                        if (isAdded())
                            SnackBar.make(getView(), "خطای در ارتباط لطفا تلاش دوباره نمایید", Snackbar.LENGTH_SHORT).show();
                    }
                    // The lock is cleared and the spinner hidden on both paths, so a later refresh
                    // can fetch again.
                    lock = false;
                    swipeProgress(false);
                }

                @Override
                public void onFailure(Call<UserProfile> call, Throwable t) {
                    if (isAdded())
                        SnackBar.make(getView(), "خطای در ارتباط لطفا تلاش دوباره نمایید", Snackbar.LENGTH_SHORT).show();
                    lock = false;
                    swipeProgress(false);
                }
            });
        }
    }

    private void pullAndRefresh() {
        // A Handler built without a Looper uses the calling thread's looper, here the main thread
        // that runs onRefresh. getData is called 3000 ms later, and the spinner stays visible
        // while waiting.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        getData();
                    }
                }, 3000);
    }

    /**
     * Hiding is applied at once, but showing is posted to the layout's message queue, so it runs
     * after the current pass. When getData is called from onCreateView, the view has not been laid
     * out yet.
     */
    private void swipeProgress(final boolean show) {
        if (!show) {
            binding.swipeRefreshLayout.setRefreshing(show);
            return;
        }
        binding.swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                binding.swipeRefreshLayout.setRefreshing(show);
            }
        });
    }

    /**
     * Both fields are always checked, without stopping at the first failure, so each empty field
     * gets an error and each filled field has any old error cleared. Example: first name "Ali" and
     * an empty last name clear the first error, set the second, and return false.
     */
    public boolean isValidation() {
        boolean validate = true;
        if (TextUtils.isEmpty(binding.tieFirstname.getText())) {
            binding.tieFirstname.setError("لطفا اطلاعت معتبر وارد کنید");
            validate = false;
        } else {
            binding.tieFirstname.setError(null);
        }
        if (TextUtils.isEmpty(binding.tieLastname.getText())) {
            binding.tieLastname.setError("لطفا اطلاعت معتبر وارد کنید");
            validate = false;
        } else {
            binding.tieLastname.setError(null);
        }
        return validate;
    }
}
