package j5;

/** Stand-in for an alert dialog library's button callback. */
public interface b_2 {
    void a();
}
