/*
 * An immutable holder for one message string, passed in at construction and read back through its
 * getter.
 */
package in.calvotia.dpay.events;

public class SummaryFetchedEvent {

    private final String message;

    public SummaryFetchedEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
