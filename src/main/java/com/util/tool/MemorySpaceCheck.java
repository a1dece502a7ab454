package com.util.tool;

import android.os.Environment;
import android.os.StatFs;

/** Free space on the external storage, where updates are downloaded. */
public class MemorySpaceCheck {

    /** Available bytes. */
    public static long getSDAvailableSize() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }
}
