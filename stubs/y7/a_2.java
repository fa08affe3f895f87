package y7;

import android.content.Context;

/** Stand-in for an app-store update prompt: with no store here it shows nothing. */
public class a_2 {

    public a_2(Context context) {
    }

    public a_2 A(z7.d_2 source) {
        return this;
    }

    public a_2 z(z7.b_2 display) {
        return this;
    }

    public a_2 B(Boolean showAppUpdated) {
        return this;
    }

    public void C() {
    }
}
