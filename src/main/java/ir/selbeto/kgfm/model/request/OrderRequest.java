/*
 * Order request naming a coupon, an address and a delivery time by id, with its lines in
 * OrderDetails. The four-argument constructor fills every field at once. The empty constructor
 * leaves the ids at 0 and OrderDetails null until the setters are called.
 */
package ir.selbeto.kgfm.model.request;

public class OrderRequest {

    private int CouponId;
    private int AddressId;
    private int DeliveryTimeId;
    /**
     * Null until set, and the getter hands back this same list object, so changes made through it
     * change this request.
     */
    private OrderDetailsRequest.List OrderDetails;

    public OrderRequest() {

    }

    public OrderRequest(int couponId, int addressId, int deliveryTimeId, OrderDetailsRequest.List orderDetails) {
        CouponId = couponId;
        AddressId = addressId;
        DeliveryTimeId = deliveryTimeId;
        OrderDetails = orderDetails;
    }

    public int getCouponId() {
        return CouponId;
    }

    public int getAddressId() {
        return AddressId;
    }

    public int getDeliveryTimeId() {
        return DeliveryTimeId;
    }

    public OrderDetailsRequest.List getOrderDetails() {
        return OrderDetails;
    }

    public void setCouponId(int couponId) {
        CouponId = couponId;
    }

    public void setAddressId(int addressId) {
        AddressId = addressId;
    }

    public void setDeliveryTimeId(int deliveryTimeId) {
        DeliveryTimeId = deliveryTimeId;
    }

    public void setOrderDetails(OrderDetailsRequest.List orderDetails) {
        OrderDetails = orderDetails;
    }
}
