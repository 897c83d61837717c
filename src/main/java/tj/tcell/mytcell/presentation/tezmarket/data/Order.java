/*
 * Describes one order in a listing: ids, status, creation time, shop, products, sums and images,
 * as delivered inside OrdersPage or OrdersResult.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.Date;
import java.util.List;

public class Order {
    private Long id;
    private Long orderId;
    private OrderStatus status;
    /**
     * A Date, so the converter has to parse the server's time format into it.
     */
    private Date createdAt;
    private Double deliveryPrice;
    private ShopInfo shop;
    private List<OrderProduct> products;
    /**
     * Sums are boxed Doubles; unboxing a missing one into a double throws NullPointerException.
     */
    private Double totalSum;
    private Double productSum;
    private ImageList images;

    public Long getId() {
        return id;
    }

    public Long getOrderId() {
        return orderId;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Double getDeliveryPrice() {
        return deliveryPrice;
    }

    public ShopInfo getShop() {
        return shop;
    }

    public List<OrderProduct> getProducts() {
        return products;
    }

    public Double getTotalSum() {
        return totalSum;
    }

    public Double getProductSum() {
        return productSum;
    }

    public ImageList getImages() {
        return images;
    }
}
