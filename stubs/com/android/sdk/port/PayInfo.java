/* Stand-in for the SDK core's order (the host program is not part of this project). */
package com.android.sdk.port;

public class PayInfo {

    private final String orderId;
    private final String price;
    private final String waresname;

    public PayInfo(String orderId, String price, String waresname) {
        this.orderId = orderId;
        this.price = price;
        this.waresname = waresname;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrice() {
        return price;
    }

    public String getWaresname() {
        return waresname;
    }
}
