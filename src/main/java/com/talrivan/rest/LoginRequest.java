/*
 * Carries the user id and password, set once in the constructor, with no getters.
 */
package com.talrivan.rest;

/**
 * Body of the login call.
 */
public class LoginRequest {
    private String userId;
    private String password;

    public LoginRequest(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }
}
