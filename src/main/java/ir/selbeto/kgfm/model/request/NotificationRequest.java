/*
 * Request body holding a single public Token string.
 */
package ir.selbeto.kgfm.model.request;

public class NotificationRequest {
    public String Token;
}
