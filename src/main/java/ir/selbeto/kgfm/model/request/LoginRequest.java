/*
 * Request body holding a user name and password as public fields.
 */
package ir.selbeto.kgfm.model.request;

public class LoginRequest {
    public String UserName;
    public String Password;
}
