/*
 * Checks the search tab against the stub server. openSearch opens the dashboard and switches to
 * the search tab. search types a code and presses the button, and text reads one field of the
 * dialog that shows a found receipt. A known code opens a new dialog with the receipt's id, code,
 * date and cut text. An empty, unknown, over-long or unanswered search shows a message instead of
 * a dialog.
 */
package ir.selbeto.kgfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.User;

public class SearchTest extends DashboardCase {
    private View search;

    private void openSearch() throws Exception {
        open(KNOWN);
        main.findViewById(R.id.bt_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        search = screen().requireView();
    }

    private void search(String code) {
        ((TextView) search.findViewById(R.id.et_search)).setText(code);
        search.findViewById(R.id.bt_search).performClick();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void knownCodeShowsItsReceipt() throws Exception {
        openSearch();
        // Each pair holds a 1-based receipt index and the text its cut field must show: the number
        // 18 for receipt 2, a phrase for receipt 1.
        for (Object[] want : new Object[][]{{2, "18"}, {1, "در حال آزمایش هست"}}) {
            User.Receipt r = server.user(KNOWN).receipts.get((int) want[0] - 1);
            // The previous dialog is kept so that await can tell when a new one appears, which
            // makes the second search wait for its own dialog.
            Dialog before = ShadowDialog.getLatestDialog();
            search(r.Code + "");
            await(() -> ShadowDialog.getLatestDialog() != before);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(r.ReceiptId + "", text(dialog, R.id.txt_id));
            assertEquals(r.Code + "", text(dialog, R.id.txt_code));
            assertEquals(r.PDT, text(dialog, R.id.txt_dt));
            assertEquals(want[1], text(dialog, R.id.txt_cut));
        }
    }

    @Test
    public void emptyUnknownAndUnansweredSearchesSayWhy() throws Exception {
        openSearch();
        search("9999");
        sees("این شماره یافت نشد");
        search("");
        sees("شماره پاکت نمی تواند خالی باشد.");
        search("99999999999"); // beyond int: no code
        sees("این شماره یافت نشد");
        // The progress bar is hidden again after these searches.
        assertEquals(View.GONE, search.findViewById(R.id.progress_bar).getVisibility());
        server.stop();
        search("1002");
        sees("خطای در ارتباط لطفا تلاش دوباره نمایید");
        // None of the searches in this test opened a receipt dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
