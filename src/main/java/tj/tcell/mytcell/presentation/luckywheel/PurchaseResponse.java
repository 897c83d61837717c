package tj.tcell.mytcell.presentation.luckywheel;

import com.google.gson.JsonElement;

/** A purchase (a spin, or a prize for points): result is {"err_code", "err_msg"}. */
public class PurchaseResponse {
    public JsonElement result;

    public JsonElement getResult() {
        return result;
    }
}
