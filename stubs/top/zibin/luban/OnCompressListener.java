/* Stand-in for the Luban image-compression library (not served): only the members this app calls. */
package top.zibin.luban;

import java.io.File;

/** Told (on the main thread) about an asynchronous compression started with launch(). */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
