/*
 * Request body holding one receipt id in ReceiptId.
 */
package ir.selbeto.kgfm.model.request;

public class SeenRequest {
    public int ReceiptId;
}
