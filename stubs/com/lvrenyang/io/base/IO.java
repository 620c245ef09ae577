// Stand-in for com.lvrenyang.io.base.IO from the vendor printer SDK (not served by any registry): a
// connection with a lock; this plain one writes nowhere.
package com.lvrenyang.io.base;

import java.util.concurrent.locks.ReentrantLock;

public class IO {
    public ReentrantLock mMainLocker = new ReentrantLock();

    public int Write(byte[] buffer, int offset, int count) {
        return count;
    }
}
