package tj.tcell.mytcell.presentation.tezmarket.data;

/** A row of the market home's grid: the header, a product or a banner. */
public abstract class CartEntry {
    public static final int HEADER = 0;
    public static final int PRODUCT = 1;
    public static final int BANNER = 2;

    public abstract int getType();
}
