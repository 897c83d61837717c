/*
 * Describes an order status with a name and two separate boxed ids, id and statusId.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class OrderStatus {
    private Long id;
    private String name;
    private Long statusId;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getStatusId() {
        return statusId;
    }
}
