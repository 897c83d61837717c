package tj.tcell.mytcell.presentation.tezmarket.data;

/** A brand filter of a shop's filter screen. */
public class BrandFilter {
}
