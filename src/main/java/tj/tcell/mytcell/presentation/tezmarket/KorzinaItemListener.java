package tj.tcell.mytcell.presentation.tezmarket;

import tj.tcell.mytcell.presentation.tezmarket.data.KorzinaModel;

/** What the cart's rows ask of the cart screen. */
public interface KorzinaItemListener {
    void openProduct(KorzinaModel korzinaModel);
}
