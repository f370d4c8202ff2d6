/*
 * Marker event with no fields; posting an instance is the whole message.
 */
package app.event;

public class UnreadCountChangedEvent {}
