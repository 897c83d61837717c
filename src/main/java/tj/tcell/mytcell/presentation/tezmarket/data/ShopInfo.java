package tj.tcell.mytcell.presentation.tezmarket.data;

/** A shop as the purchases list names it. */
public class ShopInfo extends Shop {
}
