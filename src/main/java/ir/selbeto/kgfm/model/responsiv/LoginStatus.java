/*
 * Login result whose status holds one of the constants: 1 on success, -1 to -4 for failures. It
 * also carries a user name and password.
 */
package ir.selbeto.kgfm.model.responsiv;

public class LoginStatus {

    public static final int AUTHORIZE_COMPLETE = 1;

    public static final int CODE_ALREADY_USED = -1;

    public static final int DATE_INVALID = -2;

    public static final int MODEL_ERROR = -3;

    public static final int CODE_WRONG = -4;

    public int status;

    public String userName;

    public String Password;

}
