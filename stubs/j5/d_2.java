package j5;

/** Stand-in for the alert dialog's icon visibility. */
public enum d_2 {
    Visible
}
