/*
 * Immutable record of a media entry: an int type, a start time, an end time and a count. All four
 * fields are final primitives, set once by the constructor and exposed through getters.
 */
package app.event2;

public final class MediaRecord {
    public final int type;
    public final long startTime;
    public final long endTime;
    public final int count;

    public MediaRecord(int type, long startTime, long endTime, int count) {
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.count = count;

    }


    public final long getEndTime() {
        return this.endTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final int getCount() {
        return this.count;
    }
    public final int getType() {
        return this.type;
    }
}
