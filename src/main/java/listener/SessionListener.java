package listener;

import model.UserData;
import prefs.UserPrefs;

/** Told when the stored session has changed, so that a screen can redraw from it. */
public interface SessionListener {

    /**
     * session is the stored session after the change; status and message describe the reply behind
     * it.
     */
    void onSessionUpdate(UserPrefs session, UserData data, String status, String message);
}
