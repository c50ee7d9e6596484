package com.calrato.autoline.module.entity;

/**
 * 发送验证码返回
 */
public class SmsEntity {
}
