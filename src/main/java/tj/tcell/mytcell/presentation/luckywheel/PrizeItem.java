package tj.tcell.mytcell.presentation.luckywheel;

/** A prize of the wheel. */
public class PrizeItem {
    public String name;

    public String getName() {
        return name;
    }
}
