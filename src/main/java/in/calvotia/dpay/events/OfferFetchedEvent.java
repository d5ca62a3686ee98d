/*
 * Immutable event object that carries a single message string, set once at construction.
 */
package in.calvotia.dpay.events;

public class OfferFetchedEvent {

    private final String message;

    public OfferFetchedEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
