package tj.tcell.mytcell.presentation.catchluck;

/** A package of IDs sold at once: id is how many IDs, value what they cost together in TJS. */
public class CatchLuckDiscount implements java.io.Serializable {
    public Integer id;
    public Double value;

    public Integer getId() {
        return id;
    }

    public Double getValue() {
        return value;
    }

    @Override
    public String toString() {
        return id + "=" + value;
    }
}
