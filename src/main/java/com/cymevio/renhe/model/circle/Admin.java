/*
 * Wraps one userId and bases equality and hashing on that id alone.
 */
package com.cymevio.renhe.model.circle;

public class Admin {

    public String userId;

    public Admin(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Admin admin = (Admin) o;

        // A null userId throws NullPointerException here and in hashCode, so any Admin put in a
        // set needs a non-null id.
        return userId.equals(admin.userId);

    }

    @Override
    public int hashCode() {
        return userId.hashCode();
    }


}
