/*
 * Wraps OrderResultContent; getContent returns null if none was filled.
 */
package tj.tcell.mytcell.presentation.tezmarket.data;

public class OrderResultData {
    private OrderResultContent content;

    public OrderResultContent getContent() {
        return content;
    }
}
