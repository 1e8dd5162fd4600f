/*
 * Runnable wrapper that, when whatever executor receives it runs it, calls back the held async
 * operation, and does nothing if that operation is null.
 */
package com.lanvelor.common.bgp2.flow;

class AsyncOperationTask implements Runnable {
    final BgpAdapterImpl impl;
    final BgpAdapter.AsyncOperation operation;

    AsyncOperationTask(BgpAdapterImpl impl, BgpAdapter.AsyncOperation operation) {
        this.impl = impl;
        this.operation = operation;
    }

    @Override
    public void run() {
        if (operation != null) {
            operation.onAsyncBack();
        }
    }
}
