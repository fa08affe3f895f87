package listener;

/** Receives a request's reply: its status (or a reply kind) and a message. */
public interface ResponseListener {

    /**
     * The status is either a server status or a request's own reply kind, such as "899", "LAST" or
     * "ERROR".
     */
    void onApiResponse(String status, String message);
}
