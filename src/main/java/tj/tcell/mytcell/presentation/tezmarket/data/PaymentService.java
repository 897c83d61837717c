/*
 * A service's id and available amount. The id is a primitive long, so it reads 0 when unset, while
 * available may be null.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class PaymentService {
    private long serviceId;
    private Long available;

    public long getServiceId() {
        return serviceId;
    }

    public Long getAvailable() {
        return available;
    }
}
