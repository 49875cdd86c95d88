package com.braredor.common.interfaces;

/**
 * Told the path of the file an export has just written.
 */
public interface ShareFileListener {
    void finish(String path);
}
