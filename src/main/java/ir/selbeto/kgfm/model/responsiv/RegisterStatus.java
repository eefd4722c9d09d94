/*
 * Registration result whose Status holds one of the constants: 1 when complete, 2 when not
 * registered, -1 to -4 for failures. It also carries message, token and password strings.
 */
package ir.selbeto.kgfm.model.responsiv;

public class RegisterStatus {

    public String Message;

    public String token;

    public String Pass;

    public int Status;

    public static final int REGISTER_COMPLETE = 1;

    public static final int MODEL_ERROR = -1;

    public static final int SERVER_ERROR = -2;

    public static final int REGISTER_DISABLED_FOR_MOBILE_NUMBER = -3;

    public static final int ERRO_REGISTER = -4;

    public static final int NOT_REGISTER = 2;


}
