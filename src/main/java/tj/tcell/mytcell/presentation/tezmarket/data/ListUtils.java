package tj.tcell.mytcell.presentation.tezmarket.data;

/** The i-th product of a products page. */
public final class ListUtils {
    private ListUtils() {
    }

    public static ProductItem itemAt(ProductsResponse response, int i) {
        return response.getData().getItems().get(i);
    }
}
