/*
 * Holds orders as a page or as a result; OrdersResponseUtils.orderAt reads only the page.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class OrdersData {
    private OrdersPage page;
    private OrdersResult result;

    public OrdersPage getPage() {
        return page;
    }

    public OrdersResult getResult() {
        return result;
    }
}
