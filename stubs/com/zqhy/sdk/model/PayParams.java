/* Stand-in for the channel SDK's payment order (a sign-in and billing service not part of this project). */
package com.zqhy.sdk.model;

public class PayParams {
    public String extendsinfo;
    public String username;
    public String token;
    public float amount;
    public String role_id;
    public String role_name;
    public int serverid;
    public String product_name;
    public String servername;
    public String out_trade_no;
}
