package tj.tcell.mytcell.presentation.tezmarket.data;

public class TemporaryPayment {
    private String name;
    private Integer paramId;
    private String sum;

    public String getName() {
        return name;
    }

    public Integer getParamId() {
        return paramId;
    }

    public String getSum() {
        return sum;
    }
}
