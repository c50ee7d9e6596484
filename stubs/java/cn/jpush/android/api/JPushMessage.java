/*
 * Stand-in for JPush's JPushMessage (the SDK is not served here and the push service is not rebuilt):
 * the result of a tag, alias or mobile-number operation.
 */
package cn.jpush.android.api;

public class JPushMessage {
}
