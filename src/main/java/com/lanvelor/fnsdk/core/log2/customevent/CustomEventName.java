package com.lanvelor.fnsdk.core.log2.customevent;

/**
 * Event names. An end name (_succ, _fail, _cancel) pairs with the _start of the same stem.
 */
public enum CustomEventName {
    PAY_ORDER_START("pay_order_start"),
    PAY_ORDER_SUCC("pay_order_succ"),
    PAY_ORDER_FAIL("pay_order_fail"),
    PAY_ORDER_CANCEL("pay_order_cancel");

    private final String value;

    CustomEventName(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
