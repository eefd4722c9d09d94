/*
 * One order line, a product id with its count, plus List, a concrete ArrayList type for a set of
 * lines.
 */
package ir.selbeto.kgfm.model.request;

import java.util.ArrayList;

public class OrderDetailsRequest {

    private int Count;
    private int ProductId;

    public OrderDetailsRequest() {
    }

    public OrderDetailsRequest(int productId, int count) {
        Count = count;
        ProductId = productId;
    }

    public static class List extends ArrayList<OrderDetailsRequest> {
    }

}
