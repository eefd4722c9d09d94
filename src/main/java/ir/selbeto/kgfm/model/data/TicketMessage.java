/*
 * A single ticket message with a body, last-update text and a flag for whether the user sent it.
 * It has no id setter, so the id comes only from JSON or stays 0.
 */
package ir.selbeto.kgfm.model.data;

import ir.selbeto.kgfm.db.cache.CacheData;
import ir.selbeto.kgfm.db.cache.CacheDataList;

import java.io.Serializable;

public class TicketMessage extends CacheData<TicketMessage> implements Serializable {

    private int TicketMeesageId;
    private String Body;
    private String LastUpdate;
    private boolean IsFromMe;

    public TicketMessage() {
    }

    public int getTicketMeesageId() {
        return TicketMeesageId;
    }

    public String getBody() {
        return Body;
    }

    public String getLastUpdate() {
        return LastUpdate;
    }

    public boolean isFromMe() {
        return IsFromMe;
    }

    public void setBody(String body) {
        Body = body;
    }

    public void setLastUpdate(String lastUpdate) {
        LastUpdate = lastUpdate;
    }

    public void setFromMe(boolean fromMe) {
        IsFromMe = fromMe;
    }

    /**
     * Its own class name gives it its own cache key.
     */
    public static class List extends CacheDataList<TicketMessage> {
    }

}
