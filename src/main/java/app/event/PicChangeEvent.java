/*
 * Event pairing an int code with any data object, compared by value. Two events are equal when
 * their codes match and their data are equal or both null.
 */
package app.event;

import kotlin.jvm.internal.Intrinsics;

public final class PicChangeEvent {

    public int code;
    public Object data;

    public final Object getData() {
        return this.data;
    }

    public final int getCode() {
        return this.code;
    }

    public PicChangeEvent(int code, Object data) {
        super();
        this.code = code;
        this.data = data;
    }


    @Override
    public String toString() {
        return "CinemaPicChangeEvent(flag=" + this.code + ", data=" + this.data + ")";
    }

    @Override
    public int hashCode() {
        // Combines code and data as code*31 plus the data hash, with null data counting as 0; for
        // example, code 3 with null data gives 93.
        int result = this.code;
        Object data = this.data;
        return result * 31 + (data != null ? data.hashCode() : 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PicChangeEvent) {
                PicChangeEvent other = (PicChangeEvent) obj;
                if (this.code == other.code) {
                    Object data = this.data;
                    // Intrinsics.areEqual is Kotlin's null-safe equals.
                    if (Intrinsics.areEqual(data, other.data)) {
                        return true;
                    }
                }
            }

            return false;
        } else {
            return true;
        }
    }

}
