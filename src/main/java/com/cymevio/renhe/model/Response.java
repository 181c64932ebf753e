/*
 * Generic reply envelope: a success flag, a message and an errCode alongside a typed payload in
 * tag.
 */
package com.cymevio.renhe.model;

public class Response<T> {

    public boolean success;

    public String message;

    public int errCode;

    public T tag;
}
