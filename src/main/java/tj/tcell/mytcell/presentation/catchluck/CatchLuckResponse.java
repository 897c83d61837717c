package tj.tcell.mytcell.presentation.catchluck;

import java.util.ArrayList;
import java.util.List;

/**
 * The catch-luck draw: the user's bought IDs with the price of one, the ID packages sold at a
 * discount and the banner (data, discounts...); the history of bought IDs comes under result.
 */
public class CatchLuckResponse {
    public String message;
    public String title;
    public String bannerUrl;
    public List<CatchLuckDiscount> discounts;
    public Data data;
    public Result result;

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public List<CatchLuckDiscount> getDiscounts() {
        return discounts;
    }

    public boolean hasDiscounts() {
        return discounts != null && !discounts.isEmpty();
    }

    public Data getData() {
        return data;
    }

    public Result getResult() {
        return result;
    }

    public static class Data {
        public Catches catches;
        public ArrayList<CatchLuck> catchLucks;

        public Catches getCatches() {
            return catches;
        }

        public ArrayList<CatchLuck> getCatchLucks() {
            return catchLucks;
        }
    }

    public static class Catches {
        public ArrayList<CatchLuck> items;
        /** Price of one ID in TJS. */
        public Double price;

        public ArrayList<CatchLuck> getItems() {
            return items;
        }

        public Double getPrice() {
            return price;
        }
    }

    public static class Result {
        public Data data;

        public Data getData() {
            return data;
        }
    }
}
