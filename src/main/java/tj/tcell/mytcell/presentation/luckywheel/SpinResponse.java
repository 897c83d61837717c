package tj.tcell.mytcell.presentation.luckywheel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One spin: the prize won (its service id and name), or why there was none. */
public class SpinResponse {
    @SerializedName("err_code")
    public int errCode;
    @SerializedName("err_msg")
    public String errMsg;
    public int prizeServiceId;
    public String prizeName;
    public List<PrizeItem> prizes;

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getPrizeServiceId() {
        return prizeServiceId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public List<PrizeItem> getPrizes() {
        return prizes;
    }
}
