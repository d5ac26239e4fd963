// Replacement for the FFmpeg wrapper library's Config (com.arthenica.mobileffmpeg), written for
// this project: the return codes the callers compare with.
package com.arthenica.mobileffmpeg;

public class Config {

    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    private Config() {
    }
}
