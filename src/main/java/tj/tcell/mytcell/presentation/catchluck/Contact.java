package tj.tcell.mytcell.presentation.catchluck;

/** A device contact with its first phone number. */
public class Contact {
    public String name;
    public String number;
}
