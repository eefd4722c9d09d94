/*
 * Signs the user in by mobile number: the Next button builds and checks the number, sends it in a
 * register request, and acts on the returned status. A status of complete registration saves the
 * number, stores a blank profile, swaps in the OTP screen for that number and starts SMS
 * retrieval. Other statuses and network errors show a message in a snackbar or toast and in the
 * inline error text. The button is disabled and hidden while a request is pending and shown again
 * once an answer arrives. Storage, SMS and network-state permissions not yet granted are requested
 * when the fragment is created.
 */
package ir.selbeto.kgfm.ui.fragment.account;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.material.snackbar.Snackbar;

import ir.selbeto.kgfm.R;
import ir.selbeto.kgfm.databinding.FragmentSigninBinding;
import ir.selbeto.kgfm.db.DbUtils;
import ir.selbeto.kgfm.db.PrefManager;
import ir.selbeto.kgfm.model.data.UserProfile;
import ir.selbeto.kgfm.model.request.UserLoginRequest;
import ir.selbeto.kgfm.model.responsiv.RegisterStatus;
import ir.selbeto.kgfm.network.APIHelper;
import ir.selbeto.kgfm.network.ServiceGenerator;
import ir.selbeto.kgfm.network.api.AccountApi;
import ir.selbeto.kgfm.utils.FontUtils;
import ir.selbeto.kgfm.utils.KeyboardUtils;
import ir.selbeto.kgfm.utils.PersianUtil;
import ir.selbeto.kgfm.utils.SnackBar;
import ir.selbeto.kgfm.utils.ValidationUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SigninFragment extends Fragment {
    private static final String TAG = "SigninFragment";
    private FragmentSigninBinding binding;
    /**
     * Tags the permission request so onRequestPermissionsResult can tell this request apart from
     * any other.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;


    public SigninFragment() {
        // Required empty public constructor
    }

    /**
     * The attached Bundle is empty, so getArguments() is non-null but carries nothing.
     */
    public static SigninFragment newInstance() {
        SigninFragment fragment = new SigninFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, when the fragment is already attached, so getActivity() inside
        // checkPermissions has an activity to check against. The sign-in flow does not wait for
        // the user's answer.
        checkPermissions();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentSigninBinding.inflate(inflater, container, false);
        // binding must be assigned before initUI, which attaches the click listener to its views.
        initUI();
        FontUtils.overrideFonts(getActivity(), binding.getRoot(), 3, false);
        return binding.getRoot();
    }

    private void initUI() {
        binding.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(getActivity());

                // Disabling and hiding the button blocks a second tap from sending a duplicate
                // request. The invalid-number branch and the response and failure callbacks turn
                // it back on.
                binding.btnNext.setClickable(false);
                binding.btnNext.setAlpha(0.0f);
                // A leading "0" is added and spaces are stripped. For example, "912 345 6789"
                // becomes "0912 345 6789" and then "09123456789". Validation runs on this string
                // before any digit translation.
                String mobile = "0" + binding.txtMobilenumber.getText().toString();
                mobile = mobile.replace(" ", "");
                if (ValidationUtil.isValidMobileNumber(mobile)) {
                    // The translated string, not the typed one, is sent, saved to preferences and
                    // handed to the OTP screen.
                    String translatedMobile = PersianUtil.translateToNumber(mobile);

                    //initializing retrofit
                    final AccountApi api = ServiceGenerator.createService(AccountApi.class, getActivity());

                    //creating a call and calling the api
                    final UserLoginRequest user = new UserLoginRequest();
                    user.Mobile = translatedMobile;
                    // The request body carries only the mobile number.
                    Call<RegisterStatus> call = api.Register(user);
                    APIHelper.enqueueWithRetry(call, new Callback<RegisterStatus>() {
                        @Override
                        public void onResponse(Call<RegisterStatus> call, Response<RegisterStatus> response) {
                            // A screen left meanwhile has no activity or view to act on.
                            if (!isAdded()) return;
                            if (response.isSuccessful()) {
                                RegisterStatus result = response.body();
                                PrefManager pf = new PrefManager(getActivity());
                                // Branches on the server status. A status that matches none of the
                                // five branches shows nothing, but it still re-enables the button
                                // below.
                                if (result.Status == RegisterStatus.NOT_REGISTER) {
                                    // This status shows a fixed message, and the server's Message
                                    // field is ignored.
                                    SnackBar.make(getView(), ". شما مجاز برای ورود به این برنامه نمی باشید. لطفا با مدیریت تماس بگیرید.", Snackbar.LENGTH_LONG).show();

                                } else if (result.Status == RegisterStatus.REGISTER_COMPLETE) {
                                    // A new empty UserProfile replaces whatever profile was stored
                                    // before. It is filled only by later code that loads the
                                    // profile.
                                    UserProfile userProfile = new UserProfile();

                                    // The number saved here is the same translated value that is
                                    // passed to OtpFragment.
                                    pf.setMobile(user.Mobile);
                                    DbUtils.setUserProfile(userProfile);


                                    // commit() only schedules the replacement, so the getView()
                                    // call just after it still returns this fragment's view for
                                    // the snackbar.
                                    getActivity().getSupportFragmentManager()
                                            .beginTransaction()
                                            .replace(R.id.container, OtpFragment.newInstance(user.Mobile))
                                            .commit();
                                    SnackBar.make(getView(), "تا لحظات دیگر شما کد پیامکی را دریافت خواهید کرد", Snackbar.LENGTH_SHORT).show();

                                    // SMS retrieval starts after the switch to the OTP screen. The
                                    // Task it returns is not observed, so a failure to start goes
                                    // unnoticed here.
                                    SmsRetriever.getClient(getActivity()).startSmsRetriever();


                                } else if (result.Status == RegisterStatus.MODEL_ERROR) {
                                    if (isAdded()) {

                                        // Pipes in the server message become line breaks. For
                                        // example, "a|b" shows as two lines in both the toast and
                                        // the inline error. The same handling is repeated for the
                                        // next two statuses.
                                        result.Message = result.Message.replace("|", "\n");
                                        Toast.makeText(getActivity(), result.Message, Toast.LENGTH_SHORT).show();
                                        binding.txtError.setText(result.Message);
                                    }
                                } else if (result.Status == RegisterStatus.SERVER_ERROR) {
                                    if (isAdded()) {

                                        result.Message = result.Message.replace("|", "\n");
                                        Toast.makeText(getActivity(), result.Message, Toast.LENGTH_SHORT).show();
                                        binding.txtError.setText(result.Message);
                                    }
                                } else if (result.Status == RegisterStatus.REGISTER_DISABLED_FOR_MOBILE_NUMBER) {
                                    if (isAdded()) {
                                        result.Message = result.Message.replace("|", "\n");
                                        Toast.makeText(getActivity(), result.Message, Toast.LENGTH_SHORT).show();
                                        binding.txtError.setText(result.Message);
                                    }
                                }
                            } else {
                                // This branch handles a response with a non-2xx HTTP code. The
                                // body is not read here.
                                if (isAdded()) {
                                    SnackBar.make(getView(), "خطای در ارتباط لطفا تلاش دوباره نمایید", Snackbar.LENGTH_SHORT).show();
                                    binding.txtError.setText("خطای در ارتباط لطفا تلاش دوباره نمایید");
                                }
                            }
                            // Runs on every response while the fragment is added.
                            binding.btnNext.setClickable(true);
                            binding.btnNext.setAlpha(1.0f);
                        }

                        @Override
                        public void onFailure(Call<RegisterStatus> call, Throwable t) {
                            // Unlike onResponse, this callback re-enables the button whether or
                            // not the fragment is still added.
                            if (isAdded()) {
                                SnackBar.make(getView(), "خطای در ارتباط لطفا تلاش دوباره نمایید", Snackbar.LENGTH_SHORT).show();
                                binding.txtError.setText("خطای در ارتباط لطفا تلاش دوباره نمایید");
                                // String.valueOf turns a null message into the text "null", so
                                // Log.i is never handed a null.
                                Log.i(TAG, String.valueOf(t.getMessage()));
                            }

                            binding.btnNext.setClickable(true);
                            binding.btnNext.setAlpha(1.0f);
                        }
                    });
                } else {
                    // No request was made for an invalid number, so the button is restored right
                    // away and the rejected string is logged.
                    SnackBar.make(getView(), "لطفا شماره موبایل را با فرمت صحیح وارد نمایید", Snackbar.LENGTH_SHORT).show();
                    binding.txtError.setText("لطفا شماره موبایل را با فرمت صحیح وارد نمایید");
                    binding.btnNext.setClickable(true);
                    binding.btnNext.setAlpha(1.0f);
                    Log.i(TAG, "mobile : " + mobile);
                }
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


    private void checkPermissions() {
        List<String> permissions = new ArrayList<>();
        String message = "osmdroid permissions:";

        // Each permission not yet granted is added to the list. The message text is built
        // alongside the list but is not passed on.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            message += "\nStorage access to store mapView tiles.";
        }

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECEIVE_SMS)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.RECEIVE_SMS);
            message += "\nrecieve sms.";
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_NETWORK_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
            message += "\ninternet.";
        }

        // Only an actual shortfall triggers a request. The fragment's own requestPermissions
        // routes the result back to onRequestPermissionsResult below.
        if (!permissions.isEmpty()) {

            String[] params = permissions.toArray(new String[permissions.size()]);
            requestPermissions(params, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        } // else: We already have permissions, so handle as normal
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result for this fragment's request code is dropped, so a denial changes nothing on
        // this screen. Any other code goes to super.
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
