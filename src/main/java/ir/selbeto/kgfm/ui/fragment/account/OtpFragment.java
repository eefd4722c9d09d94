/*
 * Checks the eight-digit SMS code sent to a given mobile number and logs the user in. Each of the
 * eight one-character fields passes focus to the next once it is filled. Confirm joins them and
 * sends the mobile number and code as a login request. A valid token resets and fills the stored
 * session and configures ServiceGenerator. The user then goes to EasyEditProfileFragment if the
 * profile is incomplete, or to SplashActivity otherwise. A 60-second countdown starts with the
 * view; when it ends, a retry label appears that restarts the countdown and asks the server to
 * register the number again.
 */
package ir.selbeto.kgfm.ui.fragment.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ir.selbeto.kgfm.R;
import ir.selbeto.kgfm.application.CustomApplication;
import ir.selbeto.kgfm.control.EditTextValidator;
import ir.selbeto.kgfm.databinding.FragmentOtpBinding;
import ir.selbeto.kgfm.db.PrefManager;
import ir.selbeto.kgfm.model.data.AccessToken;
import ir.selbeto.kgfm.model.request.LoginRequest;
import ir.selbeto.kgfm.model.request.UserLoginRequest;
import ir.selbeto.kgfm.model.responsiv.RegisterStatus;
import ir.selbeto.kgfm.model.responsiv.UserProfileState;
import ir.selbeto.kgfm.network.APIHelper;
import ir.selbeto.kgfm.network.ServiceGenerator;
import ir.selbeto.kgfm.network.api.AccountApi;
import ir.selbeto.kgfm.ui.activity.SplashActivity;
import ir.selbeto.kgfm.utils.FontUtils;
import ir.selbeto.kgfm.utils.KeyboardUtils;
import ir.selbeto.kgfm.utils.PersianUtil;
import ir.selbeto.kgfm.utils.SnackBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpFragment extends Fragment {
    private static final String TAG = "OtpFragment";
    private static final String ARG_MOBILE = "mobile";
    /**
     * Read from the arguments in onCreate; used as the login user name, in the resend request, and
     * as the crash-report user id.
     */
    private String mobile;
    private FragmentOtpBinding binding;
    /**
     * Seconds shown by the countdown; each tick decrements it, and the retry label resets it to 60
     * before a new countdown starts.
     */
    private int time = 60;
    /**
     * Set in onAttach when the attached context is an Activity.
     */
    protected FragmentActivity mActivity;

    /**
     * The mobile number is stored under ARG_MOBILE so that onCreate can read it back, including
     * when the fragment is recreated from its saved arguments.
     */
    public static OtpFragment newInstance(String mobile) {
        OtpFragment fragment = new OtpFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MOBILE, mobile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mobile stays null and is sent as null in both requests.
        if (getArguments() != null) {
            mobile = getArguments().getString(ARG_MOBILE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentOtpBinding.inflate(inflater, container, false);
        initUI();
        FontUtils.overrideFonts(getActivity(), binding.getRoot(), 3, false);
        return binding.getRoot();
    }

    private void initUI() {
        binding.tryagainlabel.setClickable(false);
        binding.tryagainlabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // time is reset before startTime so the new countdown shows 60 again; the label
                // stays hidden until that countdown finishes, and tryAgain requests a new code.
                time = 60;
                binding.tryagainlabel.setVisibility(View.GONE);
                startTime();
                tryAgain();
            }
        });

        // Each field moves focus to the next one as soon as it has text, and the eighth moves it
        // to the confirm button; clearing a field does not move focus back.
        binding.otp1.addTextChangedListener(new EditTextValidator(binding.otp1) {
            @Override
            public void validate(TextView textView, String text) {
                if (!TextUtils.isEmpty(text)) {
                    binding.otp2.requestFocus();
                }
            }
        });

        binding.otp2.addTextChangedListener(new EditTextValidator(binding.otp2) {
            @Override
            public void validate(TextView textView, String text) {
                if (!TextUtils.isEmpty(text)) {
                    binding.otp3.requestFocus();
                }
            }
        });

        binding.otp3.addTextChangedListener(new EditTextValidator(binding.otp3) {
            @Override
            public void validate(TextView textView, String text) {
                if (!TextUtils.isEmpty(text)) {
                    binding.otp4.requestFocus();
                }
            }
        });

        binding.otp4.addTextChangedListener(new EditTextValidator(binding.otp4) {
            @Override
            public void validate(TextView textView, String text) {
                if (!TextUtils.isEmpty(text)) {
                    binding.otp5.requestFocus();
                }
            }
        });

        binding.otp5.addTextChangedListener(new EditTextValidator(binding.otp5) {
            @Override
            public void validate(TextView textView, String text) {
                if (!TextUtils.isEmpty(text)) {
                    binding.otp6.requestFocus();
                }
            }
        });

        binding.otp6.addTextChangedListener(new EditTextValidator(binding.otp6) {
            @Override
            public void validate(TextView textView, String text) {
                if (!TextUtils.isEmpty(text)) {
                    binding.otp7.requestFocus();
                }
            }
        });

        binding.otp7.addTextChangedListener(new EditTextValidator(binding.otp7) {
            @Override
            public void validate(TextView textView, String text) {
                if (!TextUtils.isEmpty(text)) {
                    binding.otp8.requestFocus();
                }
            }
        });

        binding.otp8.addTextChangedListener(new EditTextValidator(binding.otp8) {
            @Override
            public void validate(TextView textView, String text) {
                if (!TextUtils.isEmpty(text)) {
                    binding.confirm.requestFocus();
                }
            }
        });

        // The countdown starts as soon as the view is created, so the retry label first appears
        // about 60 s later.
        startTime();
        binding.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(getActivity());
                // The button is dimmed and disabled while the click is handled, then restored at
                // the end of this handler. That happens as soon as the request is queued, not when
                // the reply arrives.
                binding.confirm.setClickable(false);
                binding.confirm.setAlpha(0.5f);
                // The code joins the eight fields in order, so only a total of exactly eight
                // characters is sent. Example: seven filled fields and one empty field give a
                // length of 7, which shows the same message as a rejected code, and no request is
                // made.
                String code = binding.otp1.getText().toString() +
                        binding.otp2.getText().toString() +
                        binding.otp3.getText().toString() +
                        binding.otp4.getText().toString() +
                        binding.otp5.getText().toString() +
                        binding.otp6.getText().toString() +
                        binding.otp7.getText().toString() +
                        binding.otp8.getText().toString();
                if (code.length() == 8) {
                    AccountApi service = ServiceGenerator.createService(AccountApi.class, getActivity());
                    LoginRequest request = new LoginRequest();
                    // The mobile number goes in as the user name and the joined code as the
                    // password.
                    request.UserName = mobile;
                    request.Password = code;
                    Call<AccessToken> call = service.getAccessToken(request);
                    APIHelper.enqueueWithRetry(call, new Callback<AccessToken>() {
                        @Override
                        public void onResponse(Call<AccessToken> call, Response<AccessToken> response) {
                            if (isAdded()) {
                                if (response.isSuccessful()) {
                                    AccessToken token = response.body();
                                    // A token is accepted only with a non-null body, Status 1 and
                                    // a non-empty AccessToken. A body that fails this shows its
                                    // own Message, and a null body shows the connection message.
                                    if (token != null && token.Status == 1 && !TextUtils.isEmpty(token.AccessToken)) {
                                        PrefManager prefManager = new PrefManager(getActivity());
                                        // The stored session is cleared before the new token is
                                        // saved and the logged-in flag set, so the order matters:
                                        // clearing last would erase the new login.
                                        prefManager.clearSession();
                                        prefManager.saveAccessToken(token);
                                        prefManager.setLoggedIn(true);
                                        // ServiceGenerator's expired flag is cleared, and its
                                        // token is set from the value read back through
                                        // PrefManager right after saving.
                                        ServiceGenerator.isTokenExpired = false;
                                        ServiceGenerator.setToken(prefManager.getAccessToken().AccessToken);
                                        CustomApplication.getData();
                                        // A failure while setting the Crashlytics user id is only
                                        // logged and does not stop the login.
                                        try {
                                            FirebaseCrashlytics.getInstance().setUserId(mobile);
                                        } catch (Exception ex) {
                                            Log.e(TAG, ex.getMessage());
                                        }
                                        // With NOT_COMPLETE, the profile editor replaces this
                                        // fragment in R.id.container. commitNow runs that
                                        // transaction synchronously, before this callback returns.
                                        if (token.UserProfileState == UserProfileState.NOT_COMPLETE) {
                                            getActivity().getSupportFragmentManager().beginTransaction()
                                                    .replace(R.id.container, EasyEditProfileFragment.newInstance()).commitNow();
                                        } else {
                                            Intent yourIntent = new Intent(getActivity(), SplashActivity.class);
                                            yourIntent.setFlags(yourIntent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                                            startActivity(yourIntent);
                                            getActivity().finish();
                                        }

                                    } else if (token != null) {
                                        SnackBar.make(getView(), token.Message, Snackbar.LENGTH_SHORT).show();
                                    } else {
                                        SnackBar.make(getView(), "خطای در ارتباط لطفا تلاش دوباره نمایید", Snackbar.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Any HTTP error on the login call is reported as a wrong
                                    // code, not as a connection problem.
                                    SnackBar.make(getView(), "کد اشتباه می باشد", Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<AccessToken> call, Throwable t) {
                            if (isAdded()) {
                                SnackBar.make(getView(), "خطای در ارتباط لطفا تلاش دوباره نمایید", Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    SnackBar.make(getView(), "کد اشتباه می باشد", Snackbar.LENGTH_SHORT).show();
                }
                binding.confirm.setClickable(true);
                binding.confirm.setAlpha(1f);
            }
        });
    }

    private void startTime() {
        // Ticks about once a second for 60 s, as time counts down from 60. Each tick shows the
        // current value of time in Persian digits, then decrements it.
        new CountDownTimer(60000, 1000) {
            // Each tick shows time before decrementing it. Example: the first tick shows 60 and
            // leaves 59, and a later tick shows "09" when time is 9; all digits are converted to
            // Persian.
            public void onTick(long millisUntilFinished) {
                binding.timer.setText(PersianUtil.toPersianNumber(checkDigit(time)));
                time--;
            }

            // When the countdown ends, its text is cleared and the retry label is shown.
            public void onFinish() {
                binding.tryagainlabel.setVisibility(View.VISIBLE);
                binding.timer.setText("");
            }
        }.start();
    }

    /**
     * Pads to two digits: 5 becomes "05", 9 becomes "09", and 10 stays "10".
     */
    private String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    /**
     * Asks the server to register the mobile number again, sending only the number, and reports
     * the outcome by the returned status.
     */
    private void tryAgain() {
        AccountApi service = ServiceGenerator.createService(AccountApi.class, getActivity());
        UserLoginRequest userLoginRequest = new UserLoginRequest();
        userLoginRequest.Mobile = mobile;
        Call<RegisterStatus> call = service.Register(userLoginRequest);
        APIHelper.enqueueWithRetry(call, new Callback<RegisterStatus>() {
            @Override
            public void onResponse(Call<RegisterStatus> call, Response<RegisterStatus> response) {
                if (response.isSuccessful()) {
                    RegisterStatus status = response.body();
                    // isAdded is part of each branch's condition, so a detached fragment shows
                    // nothing. A status not listed here also shows nothing.
                    if (status.Status == RegisterStatus.REGISTER_COMPLETE && isAdded()) {
                        SnackBar.make(getView(), "تا لحظات دیگر شما کد پیامکی را دریافت خواهید کرد", Snackbar.LENGTH_SHORT).show();
                        binding.tryagainlabel.setVisibility(View.GONE);
                        // Get an instance of SmsRetrieverClient, used to start listening for a matching
                        // SMS message.
                        SmsRetrieverClient client = SmsRetriever.getClient(getActivity());
                        // Start listening for the SMS carrying the code.
                        client.startSmsRetriever();
                    } else if (status.Status == RegisterStatus.MODEL_ERROR && isAdded()) {
                        // '|' in the server message separates lines; it is turned into newlines
                        // before display. This branch and the two below handle their statuses the
                        // same way.
                        status.Message = status.Message.replace("|", "\n");
                        SnackBar.make(getView(), status.Message, Snackbar.LENGTH_SHORT).show();
                    } else if (status.Status == RegisterStatus.SERVER_ERROR && isAdded()) {
                        status.Message = status.Message.replace("|", "\n");
                        SnackBar.make(getView(), status.Message, Snackbar.LENGTH_SHORT).show();
                    } else if (status.Status == RegisterStatus.REGISTER_DISABLED_FOR_MOBILE_NUMBER && isAdded()) {
                        status.Message = status.Message.replace("|", "\n");
                        SnackBar.make(getView(), status.Message, Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    if (isAdded()) {
                        SnackBar.make(getView(), "خطای در ارتباط لطفا تلاش دوباره نمایید", Snackbar.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<RegisterStatus> call, Throwable t) {
                if (isAdded()) {
                    SnackBar.make(getView(), "خطای در ارتباط لطفا تلاش دوباره نمایید", Snackbar.LENGTH_SHORT).show();
                    // String.valueOf turns a null throwable message into the text "null" before
                    // logging.
                    Log.i("OTP", String.valueOf(t.getMessage()));
                }

            }
        });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host activity to be a FragmentActivity.
        if (context instanceof Activity) {
            mActivity = (FragmentActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }
}
