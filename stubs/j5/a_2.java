package j5;

/** Stand-in for the alert dialog's animations. */
public enum a_2 {
    POP
}
