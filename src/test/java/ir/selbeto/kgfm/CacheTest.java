/*
 * Checks that DbUtils keeps receipts and tickets across a simulated restart: a setter writes,
 * reflection clears the static holders so the next read goes to storage, and the values are read
 * back. Test data is parsed with the server's date pattern.
 */
package ir.selbeto.kgfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.selbeto.kgfm.db.DbUtils;
import ir.selbeto.kgfm.model.data.Receipt;
import ir.selbeto.kgfm.model.data.Ticket;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The cached receipts and tickets, as the holders give them back after the process restarts. */
public class CacheTest extends AppCase {
    /** Parses JSON as the server sends it (ServiceGenerator's date pattern). */
    private static final Gson SERVER = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    private static void restart() throws Exception {
        for (String name : new String[]{"mReceipts", "mTickets"}) {
            Field field = DbUtils.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private static Receipt.List receipts(String... dates) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < dates.length; i++) {
            // Entry i gets ReceiptId i+1 and Code 500+i, so three dates give ids 1, 2, 3 in
            // argument order.
            json.append(i == 0 ? "" : ",").append("{\"ReceiptId\":").append(i + 1)
                    .append(",\"Code\":").append(500 + i).append(",\"DT\":\"").append(dates[i]).append("\"}");
        }
        return SERVER.fromJson(json.append("]").toString(), Receipt.List.class);
    }

    private static Ticket ticket(int id, String title) {
        return SERVER.fromJson("{\"TicketId\":" + id + ",\"Title\":\"" + title + "\"}", Ticket.class);
    }

    @Test
    public void receiptsComeBackSortedByDateAfterRestart() throws Exception {
        DbUtils.setReceipts(receipts("2025-03-21T10:00:00", "2024-12-31T23:59:00", "2025-03-21T08:15:30"));
        restart();
        List<Integer> ids = new ArrayList<>();
        for (Receipt receipt : DbUtils.getReceipts()) {
            ids.add(receipt.getReceiptId());
        }
        // Oldest first: id 2 in 2024, then id 3 at 08:15:30 and id 1 at 10:00 the same day.
        assertEquals(List.of(2, 3, 1), ids);
        // Written back with the same pattern, the date keeps its time down to the second.
        assertEquals("2025-03-21T08:15:30", SERVER.toJson(DbUtils.getReceipts().get(1).getDt()).replace("\"", ""));
    }

    @Test
    public void emptyReceiptListIsStoredAsNothing() throws Exception {
        DbUtils.setReceipts(receipts("2025-03-21T10:00:00"));
        // An empty list replaces the earlier one and reads back as null, not as an empty list.
        DbUtils.setReceipts(new Receipt.List());
        restart();
        assertNull(DbUtils.getReceipts());
    }

    @Test
    public void nothingCachedStaysNothingOnEveryRead() {
        for (int i = 0; i < 2; i++) {
            // Reading an empty cache creates nothing, so the second pass also gets null.
            assertNull(DbUtils.getReceipts());
            assertNull(DbUtils.getUserProfile());
            assertNull(DbUtils.getTickets());
        }
    }

    @Test
    public void ticketIsFoundAndReplacedById() throws Exception {
        Ticket.List tickets = new Ticket.List();
        tickets.add(ticket(7, "first"));
        tickets.add(ticket(9, "second"));
        DbUtils.setTickets(tickets);
        restart();
        assertEquals("second", DbUtils.getTicket(9).getTitle());
        assertNull(DbUtils.getTicket(8));
        // Each update works on the list reloaded from storage and is saved, as the later restart
        // shows.
        restart();
        DbUtils.UpdateTicket(ticket(7, "answered"));
        // An unknown id is added, making three tickets; a known id has its entry replaced.
        DbUtils.UpdateTicket(ticket(11, "new"));
        restart();
        assertEquals(3, DbUtils.getTickets().size());
        assertEquals("answered", DbUtils.getTicket(7).getTitle());
        assertEquals("second", DbUtils.getTicket(9).getTitle());
        assertEquals("new", DbUtils.getTicket(11).getTitle());
    }
}
