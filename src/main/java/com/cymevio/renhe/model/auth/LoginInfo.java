/*
 * Holds a token and a unionuserid string, with no logic.
 */
package com.cymevio.renhe.model.auth;

public class LoginInfo {

    public String token;
    public String unionuserid;
}
