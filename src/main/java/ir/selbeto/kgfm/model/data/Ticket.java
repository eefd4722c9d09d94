/*
 * A support ticket with a title, department, last-update text, a nested message list and a
 * FullVersion flag. Ticket.List adds a lookup by id, which DbUtils uses for reads and upserts.
 */
package ir.selbeto.kgfm.model.data;

import ir.selbeto.kgfm.db.cache.CacheData;
import ir.selbeto.kgfm.db.cache.CacheDataList;

import java.io.Serializable;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

public class Ticket extends CacheData<Ticket> implements Serializable {
    private int TicketId;
    private String Title;
    private String DepartmentName;
    private String LastUpdate;
    /**
     * Gson nests the messages inside the ticket's own JSON when the ticket list is cached.
     */
    private TicketMessage.List Messages;
    private boolean FullVersion;

    public boolean getFullVersion() {
        return FullVersion;
    }

    public void setFullVersion(boolean fullVersion) {
        FullVersion=fullVersion;
    }

    public int getTicketId() {
        return TicketId;
    }

    public String getTitle() {
        return Title;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public String getLastUpdate() {
        return LastUpdate;
    }

    public TicketMessage.List getMessages() {
        return Messages;
    }

    public static class List extends CacheDataList<Ticket> {
        /**
         * Returns the first ticket with a matching id, or null when the list is empty or nothing
         * matches. If ids repeat, the earliest one wins.
         */
        public Ticket findByTicketId(final int ticketId) {
            if (super.size() > 0) {
                return CollectionUtils.find(super.subList(0, super.size()), new Predicate<Ticket>() {
                    @Override
                    public boolean evaluate(Ticket object) {
                        return object.TicketId == ticketId;
                    }
                });
            } else {
                return null;
            }
        }
    }
}
