/*
 * Request body holding a start date and an end date.
 */
package ir.selbeto.kgfm.model.request;

import java.util.Date;

public class RangeDateRquest {
    public Date StartDate;
    public Date EndDate;
}
