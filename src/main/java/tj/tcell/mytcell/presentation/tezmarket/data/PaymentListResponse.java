/*
 * Groups a payment list with its status, an available amount, and the service the list belongs to;
 * each getter returns the stored reference.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

import java.util.List;

public class PaymentListResponse {
    private PaymentStatus status;
    /**
     * Boxed, so an unset amount reads null, not 0; PaymentService carries its own available value
     * as well.
     */
    private Long available;
    private List<TemporaryPayment> payments;
    private PaymentService service;

    public PaymentStatus getStatus() {
        return status;
    }

    public Long getAvailable() {
        return available;
    }

    public List<TemporaryPayment> getPayments() {
        return payments;
    }

    public PaymentService getService() {
        return service;
    }
}
