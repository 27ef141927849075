/*
 * Empty final class with no members and no behaviour.
 */
package notify;

public final class NotificationStub {
}
