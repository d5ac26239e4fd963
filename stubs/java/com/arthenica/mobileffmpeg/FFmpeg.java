// Replacement for the FFmpeg wrapper library's FFmpeg (com.arthenica.mobileffmpeg), written for
// this project. It hands the arguments on to the system's ffmpeg program (/usr/bin/ffmpeg, else
// `ffmpeg` on the PATH) as `ffmpeg -y -nostdin <args...>` on a background thread, then calls the
// callback on the main thread with ffmpeg's exit code (1 if it could not be started).
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {

    private static final String TAG = "mobile-ffmpeg";
    // Only the end of ffmpeg's output is kept, to log when it fails.
    private static final int LOG_TAIL = 4000;
    private static final AtomicLong nextExecutionId = new AtomicLong(3000);

    private FFmpeg() {
    }

    public static long executeAsync(final String[] arguments, final ExecuteCallback callback) {
        final long executionId = nextExecutionId.getAndIncrement();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final int returnCode = execute(arguments);
                if (callback == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.apply(executionId, returnCode);
                    }
                });
            }
        }, "ffmpeg-" + executionId);
        thread.setDaemon(true);
        thread.start();
        return executionId;
    }

    private static int execute(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add(new File("/usr/bin/ffmpeg").canExecute() ? "/usr/bin/ffmpeg" : "ffmpeg");
        command.add("-y");
        command.add("-nostdin");
        if (arguments != null) {
            command.addAll(Arrays.asList(arguments));
        }
        StringBuilder output = new StringBuilder();
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getOutputStream().close();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                output.append(new String(buffer, 0, read, "UTF-8"));
                if (output.length() > 2 * LOG_TAIL) {
                    output.delete(0, output.length() - LOG_TAIL);
                }
            }
            in.close();
            int code = process.waitFor();
            if (code != 0) {
                int from = Math.max(0, output.length() - LOG_TAIL);
                Log.w(TAG, "ffmpeg " + command + " ended with " + code + ":\n" + output.substring(from));
            }
            return code;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return Config.RETURN_CODE_CANCEL;
        } catch (Exception e) {
            Log.e(TAG, "Cannot run ffmpeg " + command, e);
            return 1;
        }
    }
}
