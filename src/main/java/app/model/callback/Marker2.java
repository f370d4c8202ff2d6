/*
 * Empty interface with no methods, usable only as a type tag.
 */
package app.model.callback;

public interface Marker2 {
}
