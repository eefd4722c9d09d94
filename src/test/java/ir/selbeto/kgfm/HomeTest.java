/*
 * Exercises the dashboard's receipt list. open(ids) seeds the local receipt cache with chosen
 * server receipts, passed through Gson as the app's getAll would give them, and then signs in.
 * rowViews lays out the RecyclerView at a fixed size so that its rows exist as children, and rows,
 * row and tap read titles from them. The tests cover the day, week and month spans, empty spans
 * and pull-to-refresh, the date-range dialog and its errors, rows that expand and mark receipts
 * seen on the server, leaving before the first load ends, and an adapter given its own list again.
 */
package ir.selbeto.kgfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.selbeto.daterangepicker.picker.PersianDatePicker;
import ir.selbeto.daterangepicker.utils.PersianCalendar;
import ir.selbeto.kgfm.adapter.AdapterReceipt;
import ir.selbeto.kgfm.db.DbUtils;
import ir.selbeto.kgfm.model.data.Receipt;
import ir.selbeto.kgfm.network.ServiceGenerator;
import ir.selbeto.kgfm.ui.activity.MainActivity;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.User;

public class HomeTest extends DashboardCase {

    /** Caches the server's receipts with these ids, as its getAll gave them, and opens the dashboard. */
    private void open(int... ids) throws Exception {
        // Dates are written and read back with one pattern, so the round trip from stub objects to
        // app Receipt objects keeps them intact.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        List<User.Receipt> cached = new ArrayList<>();
        // Ids are 1-based: id 3 takes the server's third receipt, at index 2.
        for (int id : ids) cached.add(server.user(KNOWN).receipts.get(id - 1));
        DbUtils.setReceipts(gson.fromJson(gson.toJson(cached), Receipt.List.class));
        open(KNOWN);
    }

    /** The rows of the list, laid out as on screen. */
    private List<View> rowViews() {
        RecyclerView list = main.findViewById(R.id.rcv_receipt);
        // Robolectric runs no real layout pass here, so the list is measured and laid out by hand
        // at 480 by 4000 pixels, a tall viewport in which the rows of these tests are bound as
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    private List<String> rows() {
        // Titles are sorted, so the assertions do not depend on the order in which the adapter
        // lays out rows.
        return rowViews().stream().map(HomeTest::title).sorted().collect(Collectors.toList());
    }

    private View row(String code) {
        // get() throws when no row has that title, which fails the test.
        return rowViews().stream().filter(r -> title(r).equals(code)).findFirst().get();
    }

    private List<String> tap(int button) {
        main.findViewById(button).performClick();
        return rows();
    }

    @Test
    public void spansShowTheirCachedReceipts() throws Exception {
        open(1, 2, 3, 4, 5, 6);
        // The day span is shown first; of the six cached receipts, the day shows two, the week
        // three and the month four, so two receipts fall in no span.
        assertEquals(List.of("1001", "1002"), rows());
        assertEquals(List.of("1001", "1002", "1003"), tap(R.id.bt_week));
        assertEquals(List.of("1001", "1002", "1003", "1004"), tap(R.id.bt_month));
        assertEquals(List.of("1001", "1002"), tap(R.id.bt_day));
    }

    @Test
    public void emptySpansSayWhyAndPullToRefreshCachesServerReceipts() throws Exception {
        // Only the sixth receipt is cached, and it falls in no span, so each span shows its empty
        // message.
        open(6);
        sees("برای امروز پاکتی ندارید");
        tap(R.id.bt_week);
        sees("برای این هفته پاکتی ندارید");
        assertEquals(List.of(), tap(R.id.bt_month));
        sees("برای این ماه پاکتی ندارید");
        // The user's pull; then the end of the spinner's animation, which Robolectric does not
        // report to the view, lets the layout notify its listener.
        ViewGroup pull = main.findViewById(R.id.swipe_refresh_layout);
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60},
                {MotionEvent.ACTION_MOVE, 800}, {MotionEvent.ACTION_UP, 800}})
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        // onAnimationEnd is protected on View, so it is reached by reflection.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(pull.getChildAt(pull.getChildCount() - 1)); // the spinner, brought to front
        // Three seconds of looper time let the refresh's scheduled work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Done once the cache holds all six server receipts; the month span chosen before the pull
        // is still selected, so four of them show.
        await(() -> DbUtils.getReceipts().size() == 6);
        assertEquals(List.of("1001", "1002", "1003", "1004"), rows());
    }

    @Test
    public void firstVisitLoadsReceiptsFromServer() throws Exception {
        open(KNOWN);
        // With no cache seeded, the day's rows appear only after the server answers.
        await(() -> rows().equals(List.of("1001", "1002")));
    }

    private AlertDialog range() {
        // Opens the date-range dialog and returns it as the latest dialog Robolectric recorded.
        main.findViewById(R.id.bt_rang).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Sets one date field of the range dialog. Clicking the field opens a picker dialog whose
     * PersianDatePicker is the first child of its custom view. The date is moved back daysAgo days
     * from today and confirmed, and the field must then show that date in short Persian form.
     */
    private void pick(AlertDialog range, int field, int daysAgo) {
        range.findViewById(field).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        PersianCalendar day = new PersianCalendar();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        ((PersianDatePicker) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0))
                .setDisplayPersianDate(day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(day.getPersianShortDate(), ((TextView) range.findViewById(field)).getText().toString());
    }

    @Test
    public void rangeReportListsServerReceiptsOfPickedDates() throws Exception {
        open(1, 2, 3, 4, 5, 6);
        AlertDialog range = range();
        pick(range, R.id.tie_startDate, 15);
        pick(range, R.id.tie_endDate, 2);
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list is awaited because this report comes from the server; a range from 15 to 2 days
        // ago yields the rows 1003 and 1004.
        await(() -> rows().equals(List.of("1003", "1004")));
    }

    @Test
    public void rangeReportErrorsSayWhy() throws Exception {
        open(1, 2, 3, 4, 5, 6);
        ServiceGenerator.setToken(null); // the server answers 401
        range().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A 401 gives a different message from the one shown once the server is stopped.
        sees("خطا در ارتباط");
        server.stop();
        range().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        sees("خطای در ارتباط لطفا تلاش دوباره نمایید");
        // The failed reports leave the day span's cached rows in place.
        assertEquals(List.of("1001", "1002"), rows());
    }

    @Test
    public void rowTapExpandsMarksSeenOnceAndCollapses() throws Exception {
        open(1, 2, 3, 4, 5, 6);
        tap(R.id.bt_month);
        List<User.Receipt> receipts = server.user(KNOWN).receipts;
        // Tapping a row's parent both expands it and sends a seen mark, which the server records
        // on the third receipt.
        row("1003").findViewById(R.id.lyt_parent).performClick();
        assertEquals(View.VISIBLE, row("1003").findViewById(R.id.lyt_expand).getVisibility());
        await(() -> receipts.get(2).Seen);
        settle(); // the answer reaches the app
        // Cleared on the server, so that a request marking either again shows.
        receipts.get(2).Seen = false;
        receipts.get(3).Seen = false;
        // Both taps settle before checking that neither receipt was marked seen on the server
        // again.
        row("1004").findViewById(R.id.lyt_parent).performClick();
        row("1003").findViewById(R.id.lyt_parent).performClick();
        settle();
        assertEquals(View.VISIBLE, row("1004").findViewById(R.id.lyt_expand).getVisibility());
        // 1003's second tap collapses it while 1004 stays expanded, so rows expand and collapse
        // independently.
        assertEquals(View.GONE, row("1003").findViewById(R.id.lyt_expand).getVisibility());
        assertFalse("seen receipt sent", receipts.get(3).Seen);
        assertFalse("receipt marked seen again", receipts.get(2).Seen);
    }

    @Test
    public void leavingBeforeTheFirstLoadKeepsItForLater() throws Exception {
        signIn(NEW_USER);
        // The server answers once the lock is let go, after the search tab replaced this one.
        synchronized (server) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.findViewById(R.id.bt_search).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first load still completes and caches the new user's four receipts, although its
        // screen is gone.
        await(() -> DbUtils.getReceipts() != null && DbUtils.getReceipts().size() == 4);
        // Nothing shown by the screen that is gone: its toast would have no activity.
        assertEquals(0, ShadowToast.shownToastCount());
        main.findViewById(R.id.bt_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back on the home tab, the receipts cached earlier are shown, and the week span lists the
        // new user's two.
        assertEquals(List.of("2001", "2002"), tap(R.id.bt_week));
    }

    @Test
    public void listGivenAgainKeepsItsRows() {
        Receipt.List list = new Receipt.List();
        list.add(new Receipt());
        AdapterReceipt adapter = new AdapterReceipt(app, list);
        // Handing the adapter the list it already holds must not empty it; its single row remains.
        adapter.setDataSet(list);
        assertEquals(1, adapter.getItemCount());
    }
}
