/*
 * Lets the user edit the first and last name of their profile. When the view is built, the profile
 * is read from the local store. If the store has none, getData fetches it from the server, stores
 * it and binds it again. Save validates both names, copies them into the loaded profile and sends
 * an update; on status 1 it stores the profile, shows a toast and goes back. Pull-to-refresh
 * re-fetches after a delay, and the lock flag stops fetches from overlapping. Each time the screen
 * resumes without a network, it is replaced by the no-connection screen.
 */
package ir.selbeto.kgfm.ui.fragment.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import ir.selbeto.kgfm.R;
import ir.selbeto.kgfm.databinding.FragmentEditUserProfileBinding;
import ir.selbeto.kgfm.db.DbUtils;
import ir.selbeto.kgfm.model.data.UserProfile;
import ir.selbeto.kgfm.model.responsiv.Status;
import ir.selbeto.kgfm.network.APIHelper;
import ir.selbeto.kgfm.network.ServiceGenerator;
import ir.selbeto.kgfm.network.api.AccountApi;
import ir.selbeto.kgfm.ui.fragment.tools.NoConnectionFragment;
import ir.selbeto.kgfm.utils.FontUtils;
import ir.selbeto.kgfm.utils.NetworkUtil;
import ir.selbeto.kgfm.utils.SnackBar;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditUserProfileFragment extends Fragment {
    private FragmentEditUserProfileBinding binding;
    private Date birthDate = new Date();
    /**
     * Shared by bindUI, the fetch callback and the save handler. It is null until a profile is
     * read from the store or the server.
     */
    private UserProfile mUserProfile;
    /**
     * Set to true when a fetch starts and cleared in both fetch callbacks, so at most one profile
     * fetch is pending at a time.
     */
    private boolean lock = false;

    public EditUserProfileFragment() {
    }

    public static EditUserProfileFragment newInstance() {
        EditUserProfileFragment fragment = new EditUserProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEditUserProfileBinding.inflate(inflater, container, false);
        // initUI wires the listeners before bindUI runs, since bindUI may start getData, which
        // drives the swipe spinner through binding.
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
                // Only the two name fields are copied into the profile. All other fields are sent
                // as they were loaded, so nothing is sent before a profile is loaded.
                if (isValidation() && mUserProfile != null) {
                    mUserProfile.setLastName(binding.tieLastname.getText().toString());
                    mUserProfile.setFirstName(binding.tieFirstname.getText().toString());
                    final AccountApi api = ServiceGenerator.createService(AccountApi.class, getActivity());
                    //creating a call and calling the api
                    Call<Status> call = api.Update(mUserProfile);
                    APIHelper.enqueueWithRetry(call, new Callback<Status>() {
                        @Override
                        public void onResponse(Call<Status> call, Response<Status> response) {
                            if (isAdded()) {
                                if (response.isSuccessful()) {
                                    Status status = response.body();
                                    // Only status 1 counts as success. The names are already
                                    // written into mUserProfile before the request, so after a
                                    // rejected save the in-memory profile holds the new names
                                    // while the stored copy does not.
                                    if (status.Status == 1) {
                                        DbUtils.setUserProfile(mUserProfile);
                                        Toast.makeText(getActivity(), "با موفقیت بروز رسانی گردید", Toast.LENGTH_LONG).show();
                                        // After a successful save, going back leaves this screen
                                        // and the toast confirms the update.
                                        getActivity().onBackPressed();
                                    } else {
                                        SnackBar.make(getView(), "لطفا اطلاعات خود رابرسی نمایید", Snackbar.LENGTH_SHORT).show();
                                    }
                                } else {
                                    SnackBar.make(getView(), "لطفا اطلاعات خود رابرسی نمایید", Snackbar.LENGTH_SHORT).show();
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
        // Always re-reads the store, even when called right after a fetch. If the store still
        // yields null, the nested getData sees lock still true and returns, so this cannot loop.
        mUserProfile = DbUtils.getUserProfile();
        if (mUserProfile == null) {
            getData();
        } else {
            binding.metMobile.setText(mUserProfile.getMobile());
            binding.tieFirstname.setText(mUserProfile.getFirstName());
            binding.tieLastname.setText(mUserProfile.getLastName());

        }
    }

    // Method to fetch data
    public void getData() {
        // A refresh during a pending fetch is ignored. The pending fetch's callback still clears
        // the spinner.
        if (lock) {
            return;
        }
        lock = true;
        swipeProgress(true);

        final AccountApi api = ServiceGenerator.createService(AccountApi.class, getActivity());
        //creating a call and calling the api
        Call<UserProfile> call = api.getUserProfile();
        APIHelper.enqueueWithRetry(call, new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                if (response.isSuccessful()) {
                    // The fetched body is stored first, and bindUI then reads it back from the
                    // store to fill the fields.
                    mUserProfile = response.body();
                    DbUtils.setUserProfile(mUserProfile);
                    bindUI();

                } else {
                    if (isAdded()) {
                        SnackBar.make(getView(), "خطای در ارتباط لطفا تلاش دوباره نمایید", Snackbar.LENGTH_SHORT).show();
                    }
                }
                // lock is cleared only after bindUI so that a nested getData call from it is
                // blocked.
                lock = false;
                swipeProgress(false);
            }

            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {
                if (isAdded()) {
                    SnackBar.make(getView(), "خطای در ارتباط لطفا تلاش دوباره نمایید", Snackbar.LENGTH_SHORT).show();
                }
                lock = false;
                swipeProgress(false);

            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
    }

    private void pullAndRefresh() {
        // The Handler is created on the thread running the refresh listener. A pull therefore
        // keeps the spinner visible for 3000 ms before getData is called.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }, 3000);
    }

    private void swipeProgress(final boolean show) {
        // Hiding the spinner applies at once. Showing it is posted to the layout so it takes
        // effect once the view is attached and laid out, for example when getData runs from
        // onCreateView.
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

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume. When offline, the container's content is replaced by
        // NoConnectionFragment, which removes this screen.
        if (!NetworkUtil.isConnectedToNetwork(getActivity())) {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, NoConnectionFragment.newInstance())
                    .commit();
        }
    }

    /**
     * Both fields are always checked so both errors can show at once, and a field that passes has
     * its old error cleared. TextUtils.isEmpty checks length only, so a name made only of spaces
     * passes.
     */
    public boolean isValidation() {
        boolean status = true;
        if (TextUtils.isEmpty(binding.tieFirstname.getText())) {
            binding.tieFirstname.setError("لطفا اطلاعت معتبر وارد کنید");
            status = false;
        } else {
            binding.tieFirstname.setError(null);
        }
        if (TextUtils.isEmpty(binding.tieLastname.getText())) {
            binding.tieLastname.setError("لطفا اطلاعت معتبر وارد کنید");
            status = false;
        } else {
            binding.tieLastname.setError(null);
        }

        return status;
    }


}
