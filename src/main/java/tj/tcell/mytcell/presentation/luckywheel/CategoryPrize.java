package tj.tcell.mytcell.presentation.luckywheel;

/** A prize the members of one category get. */
public class CategoryPrize {
    public String name;
    public String description;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
