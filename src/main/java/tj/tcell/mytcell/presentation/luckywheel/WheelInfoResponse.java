package tj.tcell.mytcell.presentation.luckywheel;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * The wheel screen's data: spins and points, the category reached and its progress, the
 * categories' point bounds, the prizes points can be exchanged for and the wheel's segments.
 * err_code 0 is success and 1 means the loyalty terms are not yet accepted.
 */
public class WheelInfoResponse {
    @SerializedName("err_code")
    public int errCode;
    @SerializedName("err_msg")
    public String errMsg;
    public int spinCount;
    /** The user's points. */
    public int balance;
    /** Progress within the current category, 0 to 100. */
    public int categoryProgress;
    /** {"TO_NEW_CATEGORY_BALL": points still needed}. */
    public JsonElement newCategoryInfo;
    /** 1 to 5, or 0 when only the name is given. */
    public int categoryId;
    public String categoryName;
    /** [{"CATEGORY_ID", "CATEGORY_START_BALL", "CATEGORY_END_BALL"}]. */
    public JsonElement categories;
    /** [{"id", "name", "points"}]. */
    public JsonElement exchangePrizes;
    /** [{"serv_id", "dis_name", "dis_img-url"}]. */
    public JsonElement wheelSegments;

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getSpinCount() {
        return spinCount;
    }

    public int getBalance() {
        return balance;
    }

    public int getCategoryProgress() {
        return categoryProgress;
    }

    public JsonElement getNewCategoryInfo() {
        return newCategoryInfo;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public JsonElement getCategories() {
        return categories;
    }

    public JsonElement getExchangePrizes() {
        return exchangePrizes;
    }

    public JsonElement getWheelSegments() {
        return wheelSegments;
    }
}
