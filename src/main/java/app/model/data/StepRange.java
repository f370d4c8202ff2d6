/*
 * Mutable integer range of start, end and step; start and end default to 0 and step to 1.
 */
package app.model.data;

public class StepRange {
    public int start;
    public int end;
    public int step=1;

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public int getStep() {
        return step;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStart(int start) {
        this.start = start;
    }

    /**
     * Stores any value as given, including zero or negative steps.
     */
    public void setStep(int step) {
        this.step = step;
    }
    public void update(int d){
    }
}
