/*
 * Product id and count pair, set only by the constructor and read through getters.
 */
package ir.selbeto.kgfm.model.view;

public class UpdateCart {

    private int productId;
    private int count;

    public int getProductId() {
        return productId;
    }

    public int getCount() {
        return count;
    }

    public UpdateCart(int productId, int count) {
        this.productId = productId;
        this.count = count;
    }
}
