/*
 * Retrofit declaration for a GET of app/update, read into an Update.
 */
package ir.selbeto.kgfm.network.api;

import ir.selbeto.kgfm.model.data.Update;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AppApi {
    @GET("app/update")
    Call<Update> getUpdate();
}
