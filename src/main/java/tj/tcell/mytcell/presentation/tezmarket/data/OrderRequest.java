/*
 * Immutable body for createWalletOrder and createCardOrder; every field is a String.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class OrderRequest {
    private final String phoneNumberDelivery;
    private final String cityId;
    private final String deliveryDate;
    private final String address;
    private final String comment;
    /**
     * There are no getters, so these values only leave the object when it is serialized as a
     * request body.
     */
    private final String cardId;

    public OrderRequest(String phoneNumberDelivery, String cityId, String deliveryDate, String address, String comment, String cardId) {
        this.phoneNumberDelivery = phoneNumberDelivery;
        this.cityId = cityId;
        this.deliveryDate = deliveryDate;
        this.address = address;
        this.comment = comment;
        this.cardId = cardId;
    }
}
