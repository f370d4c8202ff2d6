/*
 * Mutable seek position made of an int index, a long offset and an int count, all zero until set
 * through setters or the public fields.
 */
package app.model.data;

public class SeekState {
    public int index;
    public long offset;
    public int count;

    public long getOffset() {
        return offset;
    }

    public int getCount() {
        return count;
    }

    public int getIndex() {
        return index;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIndex(int index) {
        this.index = index;
    }
    public void update(int d){
    }
}
