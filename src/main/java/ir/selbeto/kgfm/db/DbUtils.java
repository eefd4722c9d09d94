/*
 * Keeps one in-memory copy each of the receipt list, the user profile and the ticket list, shared
 * by the whole process. Each copy is loaded from the JSON preference cache the first time it is
 * read, and every set or update writes it back to that cache. All access locks the DbUtils class
 * monitor, so reads and writes never interleave. Getters return the shared instance itself, so a
 * caller that changes it changes what later callers see, even without a save.
 */
package ir.selbeto.kgfm.db;

import ir.selbeto.kgfm.model.data.Receipt;
import ir.selbeto.kgfm.model.data.Ticket;
import ir.selbeto.kgfm.model.data.UserProfile;

import java.util.Collections;
import java.util.Comparator;

public class DbUtils {

    private static final String TAG = "ShopUtils";

    /**
     * Stays null until the first successful load or set.
     */
    private static Receipt.List mReceipts;
    public static Receipt.List getReceipts(){
        synchronized (DbUtils.class){
            if(mReceipts == null){
                Receipt.List cached=new Receipt.List();
                // A failed load keeps nothing, so every call returns null until there is a cache.
                if(!cached.loadCache())
                    return null;
                mReceipts=cached;
            }
            // Sorts the shared list in place on every read, by ascending DT time, so every receipt
            // must have a non-null date. For example, times 300, 100, 200 come back as 100, 200,
            // 300.
            Collections.sort(mReceipts, new Comparator<Receipt>() {
                @Override
                public int compare(Receipt o1, Receipt o2) {
                    return Long.compare(o1.getDt().getTime(), o2.getDt().getTime());
                }
            });
            return mReceipts;
        }
    }
    /**
     * Replaces the shared list and saves it to the cache, so the argument must not be null.
     */
    public synchronized static void setReceipts(Receipt.List shopItems) {
        synchronized (DbUtils.class) {
            mReceipts = shopItems;
            mReceipts.saveCache();
        }
    }

    private static UserProfile mUserProfile;
    public static UserProfile getUserProfile(){
        synchronized (DbUtils.class){
            if(mUserProfile == null){
                // The new instance is only a receiver. loadCache returns a separate deserialized
                // object, or null, which is not kept.
                mUserProfile=new UserProfile().loadCache();
                if(mUserProfile == null)
                    return null;
            }
            return mUserProfile;
        }
    }
    public synchronized static void setUserProfile(UserProfile userProfile) {
        synchronized (DbUtils.class) {
            mUserProfile = userProfile;
            mUserProfile.saveCache();
        }
    }


    private static Ticket.List mTickets;
    /**
     * Unlike getTickets, this ignores the loadCache result and keeps an empty list when nothing is
     * cached. After that, getTickets returns the empty list instead of null.
     */
    public synchronized static Ticket getTicket(int ticketId){
        synchronized (DbUtils.class){
            if(mTickets==null){
                mTickets=new Ticket.List();
                mTickets.loadCache();
            }
            return mTickets.findByTicketId(ticketId);
        }
    }
    public synchronized static void setTickets(Ticket.List tickets) {
        synchronized (DbUtils.class) {
            mTickets = tickets;
            mTickets.saveCache();
        }
    }
    public static Ticket.List getTickets(){
        synchronized (DbUtils.class){
            if(mTickets == null){
                Ticket.List cached=new Ticket.List();
                if(!cached.loadCache())
                    return null;
                mTickets=cached;
            }
            return mTickets;
        }
    }

    /**
     * Inserts or replaces by ticket id and saves in either case. A replaced ticket moves to the
     * end of the list: ids [1,2,3] updated with id 2 give [1,3,2].
     */
    public synchronized static void UpdateTicket(Ticket ticket) {
        synchronized (DbUtils.class) {
            if(mTickets==null){
                mTickets=new Ticket.List();
                mTickets.loadCache();
            }
            Ticket find = mTickets.findByTicketId(ticket.getTicketId());
            if(find == null){
                mTickets.add(ticket);
                mTickets.saveCache();
            }else{
                mTickets.remove(find);
                mTickets.add(ticket);
                mTickets.saveCache();
            }
        }
    }


}
