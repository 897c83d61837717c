/*
 * Describes one order in full for getOrderDetails, reached via
 * OrderDetailsResponse.getData().getOrder(): status, date, shop, delivery, items, discount and
 * total.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.Date;
import java.util.List;

public class OrderDetails {
    private Long orderId;
    private OrderStatus status;
    private Date createdAt;
    /**
     * Uses Shop here, where the list-level Order uses ShopInfo.
     */
    private Shop shop;
    private Double deliveryPrice;
    private List<OrderDetailsItem> items;
    /**
     * Money fields are boxed and may be null; check them before unboxing.
     */
    private Double totalDiscount;
    private Double total;

    public Long getOrderId() {
        return orderId;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Shop getShop() {
        return shop;
    }

    public Double getDeliveryPrice() {
        return deliveryPrice;
    }

    public List<OrderDetailsItem> getItems() {
        return items;
    }

    public Double getTotalDiscount() {
        return totalDiscount;
    }

    public Double getTotal() {
        return total;
    }
}
