package tj.tcell.mytcell.presentation.tezmarket.data;

/** A tap on a row of an order's details. */
public class ItemEvent {
    private final int position;
    private final Object item;

    public ItemEvent(int position, Object item) {
        this.position = position;
        this.item = item;
    }

    public int getPosition() {
        return position;
    }

    public Object getItem() {
        return item;
    }
}
