package z7;

/** Stand-in for the update check's error. */
public class a_2 {
}
