package z7;

/** Stand-in for the update check's sources. */
public enum d_2 {
    GOOGLE_PLAY
}
