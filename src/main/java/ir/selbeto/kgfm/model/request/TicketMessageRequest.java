/*
 * Request body pairing a ticket id with a message body string.
 */
package ir.selbeto.kgfm.model.request;

public class TicketMessageRequest {
    public int TicketId;
    public String Body;
}
