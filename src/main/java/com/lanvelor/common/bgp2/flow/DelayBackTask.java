/*
 * Timer task that fires the held delay callback when the Timer runs it, and skips the call if no
 * callback was given.
 */
package com.lanvelor.common.bgp2.flow;

import java.util.TimerTask;

class DelayBackTask extends TimerTask {
    final BgpAdapterImpl impl;
    final BgpAdapter.DelayBack callback;

    DelayBackTask(BgpAdapterImpl impl, BgpAdapter.DelayBack callback) {
        this.impl = impl;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onBack();
        }
    }
}
