/*
 * Mutable pair of two public strings, both null until assigned.
 */
package app.model.data;

public class TextPair {
    public String first;
    public String second;
}
