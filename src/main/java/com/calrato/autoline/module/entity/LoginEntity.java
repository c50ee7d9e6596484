/*
 * Holds the token string returned by login; it is null until filled.
 */
package com.calrato.autoline.module.entity;

/**
 * 登录返回
 */
public class LoginEntity {
    private String token;

    public String getToken() {
        return token;
    }
}
