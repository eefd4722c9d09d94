/*
 * Looks up a single receipt by the numeric code typed into the search field and shows its details
 * in a dialog. The search or enter key, or the search button, calls search. search rejects empty
 * input and parses the text as an int. It then sends the code through APIHelper.enqueueWithRetry
 * and builds the dialog from the returned receipt. lock stops a second lookup from starting while
 * one is pending. Each resume swaps in NoConnectionFragment when there is no network.
 */
package ir.selbeto.kgfm.ui.fragment.dashboard;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import ir.selbeto.kgfm.R;
import ir.selbeto.kgfm.databinding.FragmentSearchBinding;
import ir.selbeto.kgfm.model.data.Receipt;
import ir.selbeto.kgfm.model.responsiv.SearchRequest;
import ir.selbeto.kgfm.network.APIHelper;
import ir.selbeto.kgfm.network.ServiceGenerator;
import ir.selbeto.kgfm.network.api.ReceiptApi;
import ir.selbeto.kgfm.ui.fragment.tools.NoConnectionFragment;
import ir.selbeto.kgfm.utils.FontUtils;
import ir.selbeto.kgfm.utils.KeyboardUtils;
import ir.selbeto.kgfm.utils.NetworkUtil;
import ir.selbeto.kgfm.utils.SnackBar;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFragment extends Fragment {

    private static final String TAG = "SearchFragment";

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentSearchBinding binding;
    /**
     * Set by search only after the code parses, and cleared by both callbacks.
     */
    private boolean lock = false;

    public SearchFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentSearchBinding.inflate(getLayoutInflater());

        initUI();
        bindUI();
        FontUtils.overrideFonts(getActivity(), binding.getRoot(), 3, false);
        return binding.getRoot();
    }

    /**
     * Binds nothing; the screen fills only through search.
     */
    private void bindUI() {

    }

    private void initUI() {

        binding.etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // The event's action is not checked. A key reaching here as both down and up calls
                // search twice, and lock drops the second call while the first request is pending.
                // Returning false lets the field's default key handling continue.
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
                    search();
                }
                return false;
            }
        });

        binding.btSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {

        // Only empty input is rejected here. Non-digit text, or a number beyond 2147483647, is no
        // code and is answered as not found.
        if (!StringUtils.isEmpty(binding.etSearch.getText()) && !binding.etSearch.getText().equals("")) {

            // The keyboard is hidden before the lock check, so even a dropped search closes it.
            KeyboardUtils.hideKeyboard(getActivity());

            if (lock) return;

            int code;
            try {
                // Leading zeros parse away: "00123" becomes 123. Text such as "12a" throws and is
                // answered as not found, before lock is taken.
                code = Integer.parseInt(binding.etSearch.getText().toString());
            } catch (NumberFormatException e) {
                SnackBar.make(getView(), "این شماره یافت نشد", BaseTransientBottomBar.LENGTH_SHORT).show();
                return;
            }
            lock = true;

            binding.progressBar.setVisibility(View.VISIBLE);

            ReceiptApi service = ServiceGenerator.createService(ReceiptApi.class, getActivity());
            SearchRequest searchRequest = new SearchRequest();
            searchRequest.Code = code;

            APIHelper.enqueueWithRetry(service.search(searchRequest),new Callback<Receipt>() {
                @Override
                public void onResponse(Call<Receipt> call, Response<Receipt> response) {
                    // Once the fragment is detached, the response is ignored and no view is
                    // touched.
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {
                        Receipt receipt = response.body();
                        // A successful response with an empty body counts as not found.
                        if (receipt == null)
                            SnackBar.make(getView(), "این شماره یافت نشد", BaseTransientBottomBar.LENGTH_SHORT).show();
                        else {
                            binding.etSearch.setText("0");
                            final Dialog dialog = new Dialog(getActivity());
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_light,null);
                            FontUtils.overrideFonts(getActivity(),v,3,false);
                            dialog.setContentView(v);
                            dialog.setCancelable(true);

                            // Copies the dialog window's attributes with wrap-content width and
                            // height. They are applied only after show.
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            lp.copyFrom(dialog.getWindow().getAttributes());
                            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                            ((TextView) dialog.findViewById(R.id.txt_id)).setText(receipt.getReceiptId() + "");
                            ((TextView) dialog.findViewById(R.id.txt_code)).setText(receipt.getCode() + "");
                            ((TextView) dialog.findViewById(R.id.txt_dt)).setText(receipt.getPdt() + "");

                            // A status above zero shows the receipt's cutting value. Zero or below
                            // shows a fixed text instead.
                            if (receipt.getStatus() > 0)
                                ((TextView) dialog.findViewById(R.id.txt_cut)).setText(receipt.getCutting() + "");
                            else ((TextView) dialog.findViewById(R.id.txt_cut)).setText("در حال آزمایش هست");

                            dialog.findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                            // Set after show, so the wrap-content size replaces the size the
                            // window was shown with.
                            dialog.getWindow().setAttributes(lp);
                        }
                    } else
                        SnackBar.make(getView(), "این شماره یافت نشد", BaseTransientBottomBar.LENGTH_SHORT).show();
                    // Reached after a found receipt, an empty body, or a failed HTTP status. Each
                    // of these ends with the progress bar hidden and lock released.
                    binding.progressBar.setVisibility(View.GONE);
                    lock = false;
                }

                @Override
                public void onFailure(Call<Receipt> call, Throwable t) {
                    if (!isAdded()) return;
                    // A transport failure shows a connection error and releases lock the same way.
                    SnackBar.make(getView(), "خطای در ارتباط لطفا تلاش دوباره نمایید", BaseTransientBottomBar.LENGTH_SHORT).show();
                    binding.progressBar.setVisibility(View.GONE);
                    lock = false;
                }
            });

        } else {
            // Only empty input reaches this branch; the progress bar and lock are left untouched.
            SnackBar.make(getView(), "شماره پاکت نمی تواند خالی باشد.", BaseTransientBottomBar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no network on resume, the container's fragment is replaced by NoConnectionFragment.
        if (!NetworkUtil.isConnectedToNetwork(getActivity()))
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, NoConnectionFragment.newInstance()).commit();

    }
}
