/*
 * Holds the two token strings plus a message and status codes; PrefManager stores only the tokens.
 */
package ir.selbeto.kgfm.model.data;

public class AccessToken {
    public String AccessToken;
    public String RefreshToken;
    public String Message;
    public int Status, UserProfileState;

    public String getToken() {
        return AccessToken;
    }

    public String getRefreshToken() {
        return RefreshToken;
    }
}
