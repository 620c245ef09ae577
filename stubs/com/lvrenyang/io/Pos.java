// Stand-in for com.lvrenyang.io.Pos from the vendor printer SDK (not served by any registry). It only
// holds the IO it is given; the project's code uses a fresh Pos, so GetIO() answers null there.
package com.lvrenyang.io;

import com.lvrenyang.io.base.IO;

public class Pos {
    private IO mIO;

    public void Set(IO io) {
        mIO = io;
    }

    public IO GetIO() {
        return mIO;
    }
}
