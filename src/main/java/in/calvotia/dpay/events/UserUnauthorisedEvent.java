package in.calvotia.dpay.events;

/**
 * Event posted when a request comes back with HTTP 401.
 */
public class UserUnauthorisedEvent {
}
