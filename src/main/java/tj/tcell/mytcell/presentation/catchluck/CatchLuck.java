package tj.tcell.mytcell.presentation.catchluck;

/** One bought ID of the catch-luck draw. */
public class CatchLuck {
    public String id;
    /** "yyyy-MM-dd HH:mm". */
    public String date;
    /** In TJS, e.g. "4.0". */
    public String price;

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return id + " " + date + " " + price;
    }
}
