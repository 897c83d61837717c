package tj.tcell.mytcell.presentation.vipclub;

/** A category the VIP places are filtered by. */
public class CategoryFilter {
    public final String category;

    public CategoryFilter(String category) {
        this.category = category;
    }
}
