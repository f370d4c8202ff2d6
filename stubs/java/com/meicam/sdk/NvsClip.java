// Stand-in for Meishe NvStreamingSdk's com.meicam.sdk.NvsClip (vendor SDK, not on any registry).
// A plain holder of a clip's values; the editing engine itself is not here.
package com.meicam.sdk;

public class NvsClip {
    protected String filePath;
    protected int type;
    protected int index;
    protected long trimIn;
    protected long trimOut;
    protected long inPoint;
    protected long outPoint;
    protected double speed = 1.0;
    protected int fxCount;

    public String getFilePath() { return filePath; }

    public int getFxCount() { return fxCount; }

    public long getInPoint() { return inPoint; }

    public int getIndex() { return index; }

    public long getOutPoint() { return outPoint; }

    public double getSpeed() { return speed; }

    public long getTrimIn() { return trimIn; }

    public long getTrimOut() { return trimOut; }

    public int getType() { return type; }
}
