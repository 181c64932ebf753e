/*
 * Holds four strings, access_token, openid, refresh_token and unionid, with no logic.
 */
package com.cymevio.renhe.model.auth;

public class WxResp {

    public String access_token;
    public String openid;
    public String refresh_token;
    public String unionid;
}
