/*
 * Retrofit declarations for receipts: the full list, a list for a date range, a single search
 * result, and marking receipts as seen.
 */
package ir.selbeto.kgfm.network.api;

import ir.selbeto.kgfm.model.data.Receipt;
import ir.selbeto.kgfm.model.request.RangeDateRquest;
import ir.selbeto.kgfm.model.request.SeenRequest;
import ir.selbeto.kgfm.model.responsiv.SearchRequest;
import ir.selbeto.kgfm.model.responsiv.Status;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ReceiptApi {
    @GET("receipt/all")
    Call<Receipt.List> getAll();

    @POST("receipt/range")
    Call<Receipt.List> range(@Body RangeDateRquest request);

    /**
     * search returns one Receipt, not a list.
     */
    @POST("receipt/search")
    Call<Receipt> search(@Body SearchRequest request);

    @POST("receipt/seen")
    Call<Status> seen(@Body SeenRequest request);
}
