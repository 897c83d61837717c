package tj.tcell.mytcell.presentation.luckywheel;

import com.google.gson.JsonElement;

/** An event's answer: payload is {"err_code", "err_msg"}. */
public class ApiResult {
    public JsonElement payload;

    public JsonElement getPayload() {
        return payload;
    }
}
