/*
 * Holds the refresh token sent to AccountApi.getRefreshToken by the token refresh code.
 */
package ir.selbeto.kgfm.model.request;

public class RefreshTokenRequest {
    public String RefreshToken;
}
