package app.model.data;

/**
 * All three values are zero until set; offset is a long.
 */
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

    /**
     * The parameter is named count but is stored as index.
     */
    public void setIndex(int count) {
        this.index = count;
    }
    public void update(int d){
    }
}
