/*
 * Event naming one dynamic by id, with a creation timestamp and a count. The timestamp is a boxed
 * Long and may be null, so unboxing it needs a check.
 */
package app.event2;

public class DynamicRecord {
    public int dynamicId;
    public Long timestamp;
    public int count;
    public DynamicRecord(int id, Long createTime, int count) {
        this.dynamicId = id;
        this.timestamp = createTime;
        this.count = count;
    }
    public Long getTimestamp() {
        return timestamp;
    }
    public int getCount() {
        return count;
    }
    public int getDynamicId() {
        return dynamicId;
    }
}
