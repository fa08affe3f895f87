package b8;

/** Stand-in for the update check's answer: the latest version. */
public class b_2 {

    private final String latestVersion;

    public b_2(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String a() {
        return latestVersion;
    }
}
