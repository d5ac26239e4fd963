// Replacement for the FFmpeg wrapper library's ExecuteCallback (com.arthenica.mobileffmpeg),
// written for this project: called on the main thread when an execution ends.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {

    void apply(long executionId, int returnCode);
}
