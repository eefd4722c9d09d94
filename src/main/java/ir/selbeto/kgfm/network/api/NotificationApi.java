/*
 * Retrofit declaration that posts a NotificationRequest body to notification/token and reads back
 * a Status.
 */
package ir.selbeto.kgfm.network.api;

import ir.selbeto.kgfm.model.request.NotificationRequest;
import ir.selbeto.kgfm.model.responsiv.Status;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface NotificationApi {
    @POST("notification/token")
    Call<Status> update(@Body NotificationRequest request);
}
