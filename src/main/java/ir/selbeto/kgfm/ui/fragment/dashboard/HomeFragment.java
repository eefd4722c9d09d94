/*
 * Shows the receipt list from a locally cached store, filtered to a period picked with four
 * buttons: day, week, month or a custom range. bindUI reads the cache from DbUtils. When the cache
 * is null, getData fetches every receipt from the server, stores the result with DbUtils, and
 * calls bindUI again. The day, week and month buttons filter a copy of the cache held in ds. The
 * range button opens a dialog with two Persian date pickers, and its report replaces the list with
 * the server's answer for that range. Tapping an unseen receipt reports it as seen.
 * Pull-to-refresh refetches after a delay, and each resume checks the network connection.
 */
package ir.selbeto.kgfm.ui.fragment.dashboard;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import ir.selbeto.daterangepicker.picker.PersianDatePicker;
import ir.selbeto.daterangepicker.picker.PersianDatePickerDialog;
import ir.selbeto.daterangepicker.utils.PersianCalendar;
import ir.selbeto.kgfm.R;
import ir.selbeto.kgfm.adapter.AdapterReceipt;
import ir.selbeto.kgfm.databinding.DialogRangeDateBinding;
import ir.selbeto.kgfm.databinding.FragmentHomeBinding;
import ir.selbeto.kgfm.db.DbUtils;
import ir.selbeto.kgfm.model.data.Receipt;
import ir.selbeto.kgfm.model.request.RangeDateRquest;
import ir.selbeto.kgfm.model.request.SeenRequest;
import ir.selbeto.kgfm.model.responsiv.Status;
import ir.selbeto.kgfm.network.APIHelper;
import ir.selbeto.kgfm.network.ServiceGenerator;
import ir.selbeto.kgfm.network.api.ReceiptApi;
import ir.selbeto.kgfm.ui.fragment.tools.NoConnectionFragment;
import ir.selbeto.kgfm.utils.DateUtil;
import ir.selbeto.kgfm.utils.FontUtils;
import ir.selbeto.kgfm.utils.NetworkUtil;
import ir.selbeto.kgfm.utils.SnackBar;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    private static final String TAG = "HomeFragment";

    /**
     * Arguments are an empty bundle; nothing is passed in.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentHomeBinding binding;
    private AdapterReceipt mAdapterReceipt;
    /**
     * StartDate and EndDate are set only by the range dialog's pickers. As fields, they keep their
     * last picks across later openings of that dialog, and stay null until a date is picked.
     */
    private Date StartDate;
    private Date EndDate;
    /**
     * Set only by getData to keep a second full fetch from starting while one is pending, and
     * cleared only by its callbacks.
     */
    private boolean lock = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        binding = FragmentHomeBinding.inflate(getLayoutInflater());

        // initUI must run first: it creates the adapter that filter writes to, and it marks the
        // day button selected, which bindUI reads to choose its filter.
        initUI();
        bindUI();
        FontUtils.overrideFonts(getActivity(), binding.getRoot(), 3, false);
        return binding.getRoot();
    }

    /**
     * The working list that the period filters read, taken as a clone of DbUtils' list. It stays
     * null until a cached list exists, so filter ignores clicks until then.
     */
    private Receipt.List ds;

    private void bindUI() {
        Receipt.List receipts = DbUtils.getReceipts();
        // With no cache, fetch and stop here; getData's success callback calls bindUI again once
        // DbUtils holds the list.
        if (receipts == null) {
            getData();
            return;
        }
        ds = (Receipt.List) receipts.clone();
        // Re-applies whichever period button is selected, so a refresh keeps the user's choice. If
        // the range button is the selected one, this opens the range dialog again.
        if (binding.btDay.isSelected())
            filter(binding.btDay.getId());
        else if (binding.btWeek.isSelected())
            filter(binding.btWeek.getId());
        else if (binding.btMonth.isSelected())
            filter(binding.btMonth.getId());
        else if (binding.btRang.isSelected())
            filter(binding.btRang.getId());
    }

    private void initUI() {
        // Starts with no data; every list shown later comes through setDataSet.
        mAdapterReceipt = new AdapterReceipt(getActivity(), null);
        binding.rcvReceipt.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.rcvReceipt.setAdapter(mAdapterReceipt);
        mAdapterReceipt.setOnItemClickListener(new AdapterReceipt.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Receipt model, int pos) {
                // Receipts already seen send no request.
                if(model.isSeen()) return;
                ReceiptApi service = ServiceGenerator.createService(ReceiptApi.class,getActivity());
                SeenRequest seenRequest=new SeenRequest();
                seenRequest.ReceiptId=model.getReceiptId();

                APIHelper.enqueueWithRetry(service.seen(seenRequest),new Callback<Status>() {
                    @Override
                    public void onResponse(Call<Status> call, Response<Status> response) {
                        if (!isAdded()) return;
                        if (response.isSuccessful()) {
                            // Only status 1 marks the model seen. Any other status leaves it
                            // unseen, so a later tap sends the request again.
                            int status = response.body().Status;
                            if (status == 1) model.setSeen(true);
                        } else
                            SnackBar.make(getView(), "خطا در ارتباط", BaseTransientBottomBar.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<Status> call, Throwable t) {
                        if (!isAdded()) return;
                        SnackBar.make(getView(), "خطای در ارتباط لطفا تلاش دوباره نمایید", BaseTransientBottomBar.LENGTH_SHORT).show();
                    }
                });
            }
        });
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullAndRefresh();
            }
        });
        // Selects the day button before the listeners exist. On a first creation ds is still null
        // here, so the filter inside does nothing and bindUI applies it later.
        actionClickButton(binding.btDay);
        binding.btDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionClickButton(v);
            }
        });
        binding.btWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionClickButton(v);
            }
        });
        binding.btMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionClickButton(v);
            }
        });
        binding.btRang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionClickButton(v);
            }
        });
    }


    /**
     * First deselects all four buttons and paints each one black, then selects v and paints it
     * white, which also runs its filter. Example: tapping Week leaves day, month and range black,
     * makes week white, and calls filter(R.id.bt_week).
     */
    private void actionClickButton(View v) {
        binding.btDay.setSelected(false);
        binding.btWeek.setSelected(false);
        binding.btMonth.setSelected(false);
        binding.btRang.setSelected(false);

        selectedButton(binding.btDay);
        selectedButton(binding.btWeek);
        selectedButton(binding.btMonth);
        selectedButton(binding.btRang);

        v.setSelected(true);
        selectedButton(v);
    }

    /**
     * Public, and used for both states: a selected Button turns white and filters by its id, while
     * an unselected one only turns black. Views that are not Buttons are ignored.
     */
    public void selectedButton(View v) {
        if (v instanceof Button) {
            Button button = (Button) v;
            if (button.isSelected()) {
                button.setTextColor(Color.WHITE);
                filter(v.getId());
            } else
                button.setTextColor(Color.BLACK);
        }
    }

    private void filter(@IdRes int id) {
        // ds is set by bindUI, which fetches the receipts first when nothing is cached.
        if (ds == null) return;
        // Day passes the current date to Receipt.filterDate. An empty result shows a snackbar
        // saying there is nothing for today.
        if (id == R.id.bt_day) {
            mAdapterReceipt.setDataSet(Receipt.filterDate(ds, new Date()));
            if (mAdapterReceipt.getItemCount() == 0) {
                if(getView() == null) {
                    Toast.makeText(getActivity(), "برای امروز پاکتی ندارید", Toast.LENGTH_SHORT).show();
                }
                SnackBar.make(binding.getRoot(), "برای امروز پاکتی ندارید", BaseTransientBottomBar.LENGTH_LONG).show();
            }
        } else if (id == R.id.bt_week) {
            // Week and month differ only in the date handed to Receipt.filterDate:
            // DateUtil.addCurrentDate(-7) for week, and -30 for month.
            mAdapterReceipt.setDataSet(Receipt.filterDate(ds, DateUtil.addCurrentDate(-7)));
            if (mAdapterReceipt.getItemCount() == 0) {
                SnackBar.make(binding.getRoot(), "برای این هفته پاکتی ندارید", BaseTransientBottomBar.LENGTH_LONG).show();
            }
        } else if (id == R.id.bt_month) {
            mAdapterReceipt.setDataSet(Receipt.filterDate(ds, DateUtil.addCurrentDate(-30)));
            if (mAdapterReceipt.getItemCount() == 0) {
                SnackBar.make(binding.getRoot(), "برای این ماه پاکتی ندارید", BaseTransientBottomBar.LENGTH_LONG).show();
            }
        } else if (id == R.id.bt_rang) {
            // The range choice leaves the list unchanged until the server answers the report
            // request.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("انتخاب بازه زمانی");
            // This local binding shadows the fragment's field. Inside this branch, binding means
            // the dialog's own layout with its two date fields.
            DialogRangeDateBinding binding = DialogRangeDateBinding.inflate(LayoutInflater.from(getContext()));
            binding.tieStartDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each picker opens at the current date, not at the previously chosen one.
                    final PersianCalendar initDate = new PersianCalendar();

                    new PersianDatePickerDialog(getActivity())
                            .setPositiveButtonString("باشه")
                            .setNegativeButton("بیخیال")
                            .setTodayButton("امروز")
                            .setTodayButtonVisible(true)
                            .setMinYear(1300)
                            .setMaxYear(-1)
                            .setInitDate(initDate)
                            .setActionTextColor(Color.GRAY)
                            .setOnDateSetListener(new PersianDatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(PersianDatePicker view, PersianCalendar selectedDate) {
                                    binding.tieStartDate.setText(selectedDate.getPersianShortDate());
                                    // Keeps the picked day as a Date built from the calendar's
                                    // milliseconds, while the field shows the Persian short form.
                                    StartDate = new Date(selectedDate.getTimeInMillis());
                                }

                                @Override
                                public void onDismissed() {

                                }
                            }).show();
                }
            });
            binding.tieEndDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final PersianCalendar initDate = new PersianCalendar();

                    new PersianDatePickerDialog(getActivity())
                            .setPositiveButtonString("باشه")
                            .setNegativeButton("بیخیال")
                            .setTodayButton("امروز")
                            .setTodayButtonVisible(true)
                            .setMinYear(1300)
                            .setMaxYear(-1)
                            .setInitDate(initDate)
                            .setActionTextColor(Color.GRAY)
                            .setOnDateSetListener(new PersianDatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(PersianDatePicker view, PersianCalendar selectedDate) {
                                    binding.tieEndDate.setText(selectedDate.getPersianShortDate());
                                    // Same as the start picker, but it fills EndDate.
                                    EndDate = new Date(selectedDate.getTimeInMillis());
                                }

                                @Override
                                public void onDismissed() {

                                }
                            }).show();
                }
            });
            builder.setView(binding.getRoot());
            builder.setPositiveButton("گزارش", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ReceiptApi service = ServiceGenerator.createService(ReceiptApi.class, getActivity());
                    RangeDateRquest rangeDateRquest = new RangeDateRquest();
                    // Sends the fields as they stand: the last dates picked in any range dialog of
                    // this fragment, or null where none was picked.
                    rangeDateRquest.StartDate = StartDate;
                    rangeDateRquest.EndDate = EndDate;
                    APIHelper.enqueueWithRetry(service.range(rangeDateRquest),new Callback<Receipt.List>() {
                        @Override
                        public void onResponse(Call<Receipt.List> call, Response<Receipt.List> response) {
                            if (!isAdded()) return;
                            if (response.isSuccessful()) {
                                Receipt.List receipts = response.body();
                                // The server's list replaces what the adapter shows but not ds. A
                                // later day, week or month tap filters the cached list again.
                                mAdapterReceipt.setDataSet(receipts);
                            } else
                                SnackBar.make(getView(), "خطا در ارتباط", BaseTransientBottomBar.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure(Call<Receipt.List> call, Throwable t) {
                            if (!isAdded()) return;
                            SnackBar.make(getView(), "خطای در ارتباط لطفا تلاش دوباره نمایید", BaseTransientBottomBar.LENGTH_SHORT).show();
                        }
                    });
                    // The dialog closes as soon as the request is queued, without waiting for the
                    // answer.
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("لغو", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            builder.show();

        }
    }

    /**
     * Skipped while another fetch holds lock. On success the cache is overwritten and the list
     * rebound while the screen is shown; on failure cache and list stay as they were. The spinner
     * is hidden in both cases.
     */
    private void getData() {
        // lock makes a call made during a pending fetch return at once. Because of this, bindUI
        // and the pull delay never start a second request.
        if (lock) return;
        lock = true;
        swipeProgress(true);
        ReceiptApi service = ServiceGenerator.createService(ReceiptApi.class,getContext());
        APIHelper.enqueueWithRetry(service.getAll(),new Callback<Receipt.List>() {
            @Override
            public void onResponse(Call<Receipt.List> call, Response<Receipt.List> response) {
                if (response.isSuccessful()) {
                    // Stored before rebinding, because bindUI reads the list back from DbUtils
                    // rather than from this response.
                    DbUtils.setReceipts(response.body());
                    // A screen left meanwhile shows the cache when it is opened again.
                    if (isAdded()) bindUI();
                }
                // A failed HTTP status keeps the old cache and list, but still hides the spinner
                // and releases lock.
                swipeProgress(false);
                lock = false;
            }

            @Override
            public void onFailure(Call<Receipt.List> call, Throwable t) {
                swipeProgress(false);
                lock = false;
            }
        });
    }

    /**
     * Waits 3000 ms on the main thread before fetching. The swipe layout keeps its own spinner
     * showing until getData's callback hides it.
     */
    private void pullAndRefresh() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }, 3000);
    }

    /**
     * Hiding takes effect at once. Showing is posted to the layout's message queue, so it runs
     * after the current pass, for example when bindUI calls getData from onCreateView before the
     * view is attached.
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
     * Checked on every resume: with no network, the container's fragment is replaced by
     * NoConnectionFragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!NetworkUtil.isConnectedToNetwork(getActivity()))
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, NoConnectionFragment.newInstance()).commit();

    }
}
