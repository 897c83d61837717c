package tj.tcell.mytcell.presentation.vipclub;

/** The body of a refused VIP request. */
public class ErrorResponse {
    public String message;

    public String getMessage() {
        return message;
    }
}
