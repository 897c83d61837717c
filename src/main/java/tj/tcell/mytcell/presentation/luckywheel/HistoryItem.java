package tj.tcell.mytcell.presentation.luckywheel;

/** A prize won on the wheel, with when ("yyyy-MM-dd HH:mm:ss"). */
public class HistoryItem {
    public String date;
    public String name;

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }
}
