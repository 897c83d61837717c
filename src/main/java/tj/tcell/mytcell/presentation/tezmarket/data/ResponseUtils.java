package tj.tcell.mytcell.presentation.tezmarket.data;

/** The i-th order of an orders result (purchases). */
public final class ResponseUtils {
    private ResponseUtils() {
    }

    public static Order orderAt(OrdersResponse response, int i) {
        return response.getData().getResult().getOrders().get(i);
    }
}
