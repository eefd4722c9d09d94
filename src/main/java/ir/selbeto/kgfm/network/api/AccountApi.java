/*
 * Retrofit declarations for account calls: registering, getting an access token, renewing it, and
 * reading or posting the user profile. Each returns a Call that does nothing until it is executed
 * or enqueued, for example through APIHelper.enqueueWithRetry.
 */
package ir.selbeto.kgfm.network.api;

import ir.selbeto.kgfm.model.data.AccessToken;
import ir.selbeto.kgfm.model.data.UserProfile;
import ir.selbeto.kgfm.model.request.LoginRequest;
import ir.selbeto.kgfm.model.request.RefreshTokenRequest;
import ir.selbeto.kgfm.model.request.UserLoginRequest;
import ir.selbeto.kgfm.model.responsiv.RegisterStatus;
import ir.selbeto.kgfm.model.responsiv.Status;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AccountApi {
    @POST("account/register")
    Call<RegisterStatus> Register(@Body UserLoginRequest request);

    @POST("account/token")
    Call<AccessToken> getAccessToken(@Body LoginRequest request);

    @POST("account/refresh")
    Call<AccessToken> getRefreshToken(@Body RefreshTokenRequest request);

    /**
     * GET and POST share the account/profile path, and the HTTP method tells them apart.
     */
    @GET("account/profile")
    Call<UserProfile> getUserProfile();

    @POST("account/profile")
    Call<Status> Update(@Body UserProfile userProfile);
}
