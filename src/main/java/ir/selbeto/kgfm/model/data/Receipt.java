/*
 * A receipt record with ids, a string PDT, a Date DT, Cutting, and Seen, Status and Expanded
 * flags. Receipt.List is the cached list that DbUtils keeps sorted by DT. filterDate picks the
 * receipts whose date is on or after a given date.
 */
package ir.selbeto.kgfm.model.data;

import ir.selbeto.kgfm.db.cache.CacheData;
import ir.selbeto.kgfm.db.cache.CacheDataList;
import ir.selbeto.kgfm.utils.DateUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Receipt extends CacheData<Receipt> implements Serializable {
    private int ReceiptId;
    private int Code;
    private String PDT;
    private Date DT;
    private int Cutting;
    private boolean Seen;
    private int Status;
    /**
     * Gson saves this flag too, so the cached list keeps each receipt's expanded state.
     */
    private boolean Expanded;

    public int getReceiptId() {
        return ReceiptId;
    }

    public int getCode() {
        return Code;
    }

    public String getPdt() {
        return PDT;
    }

    public Date getDt() {
        return DT;
    }

    public int getCutting() {
        return Cutting;
    }

    public boolean isSeen() {
        return Seen;
    }

    public void setSeen(boolean seen) {
        Seen = seen;
    }

    public int getStatus() {
        return Status;
    }


    public boolean isExpanded() {
        return Expanded;
    }

    public void setExpanded(boolean expanded) {
        Expanded = expanded;
    }


    public static class List extends CacheDataList<Receipt> {
    }

    /**
     * Keeps, in their original order, the receipts whose getOnlyDate(DT) is after or equal to
     * getOnlyDate(date). A null or empty input gives a new empty list.
     */
    public static List filterDate(List mlist, Date date) {
        if (mlist != null && mlist.size() > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // The formatted date is only printed and plays no part in the filter.
            System.out.println("filter String date: " + sdf.format(date));
            List ReceiptList = new List();
            for (Receipt item : mlist) {
                boolean isAfter = DateUtil.getOnlyDate(item.getDt()).after(DateUtil.getOnlyDate(date));
                if (isAfter || DateUtil.getOnlyDate(item.getDt()).equals(DateUtil.getOnlyDate(date))) {
                    ReceiptList.add(item);
                }
            }
            return ReceiptList;
        } else {
            return new List();
        }
    }


}
