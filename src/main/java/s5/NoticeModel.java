/*
 * Holds a notice's message and type, both filled in by setters; only the message can be read back.
 */
package s5;

/** A notice from the login reply. */
public class NoticeModel {

    private String message, type;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(String type) {
        this.type = type;
    }
}
