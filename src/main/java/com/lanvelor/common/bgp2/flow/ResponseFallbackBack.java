/*
 * Finishes a fallback attempt started by RetryBack: a successful fallback response goes to the
 * original caller, while a failed one is replaced by the response that first triggered the
 * fallback, so the caller sees the original error.
 */
package com.lanvelor.common.bgp2.flow;

class ResponseFallbackBack implements BgpBack {
    final RetryBack context;
    final BgpResponse response;

    ResponseFallbackBack(RetryBack context, BgpResponse response) {
        this.context = context;
        this.response = response;
    }

    @Override
    public void onBack(int code, String url, BgpResponse newResponse) {
        if (code == 1) {
            // 正常返回
            context.proxy.invokeBack(context.back, code, url, newResponse);
        } else {
            // 错误返回
            context.proxy.invokeBack(context.back, code, url, response);
        }
    }
}
