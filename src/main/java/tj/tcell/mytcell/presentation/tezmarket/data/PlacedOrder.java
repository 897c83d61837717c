/*
 * One placed order: its shop, its delivery price and date as text, its transaction, and the
 * product and total sums.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class PlacedOrder {
    private Shop shop;
    private String deliveryPrice;
    private String deliveryDate;
    private Transaction transaction;
    /**
     * The sums are boxed Doubles, so null means no value, and unboxing one in arithmetic would
     * throw; the delivery price stays text.
     */
    private Double totalSum;
    private Double productsSum;

    public Shop getShop() {
        return shop;
    }

    public String getDeliveryPrice() {
        return deliveryPrice;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public Double getTotalSum() {
        return totalSum;
    }

    public Double getProductsSum() {
        return productsSum;
    }
}
