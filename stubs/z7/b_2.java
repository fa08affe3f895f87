package z7;

/** Stand-in for the update prompt's display kinds. */
public enum b_2 {
    DIALOG
}
