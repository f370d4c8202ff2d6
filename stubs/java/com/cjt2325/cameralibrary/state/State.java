// Stand-in for the CJT CameraView fork's camera states (cjt2325.cameralibrary fork; not served
// here): what the controller is doing.
package com.cjt2325.cameralibrary.state;

public interface State {
}
