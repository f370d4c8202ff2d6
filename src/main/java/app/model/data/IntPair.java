/*
 * Mutable pair of two ints, reachable through public fields or accessors; both start at zero.
 */
package app.model.data;

public class IntPair {
    public int first;
    public int second;

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
