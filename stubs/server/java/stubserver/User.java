// Per-user state of StubServer, the stand-in for the app's API server; public so tests can read it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class User {
    public JsonObject profile;
    public List<Receipt> receipts = new ArrayList<>();
    public JsonArray tickets = new JsonArray();
    public String pushToken, lastCode;
    final Set<String> usedCodes = new HashSet<>();

    public static class Receipt {
        public int ReceiptId, Code, Cutting, Status;
        public String PDT;
        public Date DT;
        public boolean Seen, Expanded;
        Integer DaysAgo; // seed only: DT is that many days before today
    }
}
