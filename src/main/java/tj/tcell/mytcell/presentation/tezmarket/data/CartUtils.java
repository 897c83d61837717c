package tj.tcell.mytcell.presentation.tezmarket.data;

/** The i-th row of the cart. */
public final class CartUtils {
    private CartUtils() {
    }

    public static CartItem getItem(CartResponse response, int i) {
        return response.getData().getItems().get(i);
    }
}
