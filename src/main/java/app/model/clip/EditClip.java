/*
 * Serializable snapshot of an NvsClip's timing and metadata, copied field by field at construction
 * so it can be stored or passed around without holding the SDK object. The no-argument constructor
 * plus the setters builds one by hand instead. The clip type is kept as a plain int, and the four
 * constants name the values 0 to 3 for video, audio and two effect kinds.
 */
package app.model.clip;

import com.meicam.sdk.NvsClip;

import java.io.Serializable;

public class EditClip implements Serializable {
    public final static int EDIT_NVS_CLIP_TYPE_VIDEO = 0;
    public final static int EDIT_NVS_CLIP_TYPE_AUDIO = 1;
    public final static int EDIT_NVS_CLIP_TYPE_FX_FILTER = 2;
    public final static int EDIT_NVS_CLIP_TYPE_FX_BUILD_IN = 3;

    //clip type
    public int mClipType;
    //clip path
    public String mFilePath;
    /**
     * Copied from the SDK clip's getIndex and held as a long.
     */
    public long mIndex;
    public long mTrimIn;//in
    public long mInPoint;
    public long mTrimOut;//out
    public long mOutPoint;
    /**
     * Only setId or direct field access fills id; the NvsClip constructor leaves it null.
     */
    public String id;
    public int mFxCount;
    /**
     * Stays 0.0 with the no-argument constructor; otherwise it is copied from getSpeed.
     */
    public double mSpeed;

    /**
     * Every field keeps its Java default (0, 0.0 or null) until a setter fills it.
     */
    public EditClip() {

    }
    public int getClipType() {
        return mClipType;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public int getFxCount() {
        return mFxCount;
    }

    public String getId() {
        return id;
    }

    public long getInPoint() {
        return mInPoint;
    }

    public long getIndex() {
        return mIndex;
    }

    public long getOutPoint() {
        return mOutPoint;
    }

    public double getSpeed() {
        return mSpeed;
    }

    public long getTrimIn() {
        return mTrimIn;
    }

    public long getTrimOut() {
        return mTrimOut;
    }

    public void setClipType(int clipType) {
        this.mClipType = clipType;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public void setFxCount(int fxCount) {
        this.mFxCount = fxCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInPoint(long inPoint) {
        this.mInPoint = inPoint;
    }

    public void setIndex(long index) {
        this.mIndex = index;
    }

    public void setOutPoint(long outPoint) {
        this.mOutPoint = outPoint;
    }

    public void setSpeed(double speed) {
        this.mSpeed = speed;
    }

    public void setTrimIn(long trimIn) {
        this.mTrimIn = trimIn;
    }

    public void setTrimOut(long trimOut) {
        this.mTrimOut = trimOut;
    }

    /**
     * Reads nine values from the SDK clip once, so later changes to nvsClip are not reflected
     * here; a null nvsClip throws NullPointerException on the first read.
     */
    public EditClip(NvsClip nvsClip) {
        this.mTrimIn = nvsClip.getTrimIn();
        this.mTrimOut = nvsClip.getTrimOut();
        this.mInPoint = nvsClip.getInPoint();
        this.mOutPoint = nvsClip.getOutPoint();
        // Stores the SDK's type code as returned, without translating it to the constants above.
        this.mClipType = nvsClip.getType();
        this.mIndex = nvsClip.getIndex();
        this.mFilePath = nvsClip.getFilePath();
        this.mFxCount = nvsClip.getFxCount();
        this.mSpeed = nvsClip.getSpeed();
    }
}
