package tj.tcell.mytcell.presentation.tezmarket.data;

/** An entry of a filter's check list. */
public interface CheckItem {
    String getName();

    Long getId();

    boolean isChecked();

    void setChecked(boolean checked);
}
