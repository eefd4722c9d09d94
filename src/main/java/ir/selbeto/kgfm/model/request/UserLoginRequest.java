/*
 * Request body holding only a mobile number string.
 */
package ir.selbeto.kgfm.model.request;

public class UserLoginRequest {
    public String Mobile;
}
