/*
 * Retrofit call that fetches all tickets from ticket/all.
 */
package ir.selbeto.kgfm.network.api;

import ir.selbeto.kgfm.model.data.Ticket;

import retrofit2.Call;
import retrofit2.http.GET;

public interface TicketApi {
    @GET("ticket/all")
    Call<Ticket.List> getTickets();
}
