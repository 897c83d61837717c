package tj.tcell.mytcell.presentation.luckywheel;

import java.util.List;

/** The prizes of one category, and the category the user is in ("Bronze" ... "99 Club"). */
public class CategoryPrizesResponse {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<CategoryPrize> prizes;
        public String userCategory;

        public List<CategoryPrize> getPrizes() {
            return prizes;
        }

        public String getUserCategory() {
            return userCategory;
        }
    }
}
