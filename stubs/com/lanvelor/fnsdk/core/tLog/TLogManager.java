package com.lanvelor.fnsdk.core.tLog;

import android.content.Context;

/**
 * STAND-IN for the FN SDK's TLog reporter, which the custom event log only starts.
 */
public class TLogManager {
    private static final TLogManager INSTANCE = new TLogManager();
    public Context context;

    public static TLogManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }
}
