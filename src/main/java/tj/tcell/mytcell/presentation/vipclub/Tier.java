package tj.tcell.mytcell.presentation.vipclub;

/** A level of the VIP club. */
public class Tier {
    public String name;
}
