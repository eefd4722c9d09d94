/*
 * Two profile state codes: 1 for complete, 0 for not complete.
 */
package ir.selbeto.kgfm.model.responsiv;

public class UserProfileState {
    public static final int COMPLETE = 1;
    public static final int NOT_COMPLETE = 0;
}
