package tj.tcell.mytcell.presentation.tezmarket.data;

/** The i-th order of an orders page (my orders). */
public final class OrdersResponseUtils {
    private OrdersResponseUtils() {
    }

    public static Order orderAt(OrdersResponse response, int i) {
        return response.getData().getPage().getItems().get(i);
    }
}
