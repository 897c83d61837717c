/*
 * Holds the win history. data, and items within it, stay null unless the answer sets them.
 */
package tj.tcell.mytcell.presentation.luckywheel;

import java.util.ArrayList;

/** The prizes won on the wheel. */
public class HistoryResponse {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public ArrayList<HistoryItem> items;

        public ArrayList<HistoryItem> getItems() {
            return items;
        }
    }
}
