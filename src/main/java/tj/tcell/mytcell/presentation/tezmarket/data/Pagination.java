package tj.tcell.mytcell.presentation.tezmarket.data;

public class Pagination {
    private String next;

    public String getNext() {
        return next;
    }
}
