/*
 * Stand-in for JPush's CustomMessage (the SDK is not served here and the push service is not rebuilt):
 * a custom (in-app) message.
 */
package cn.jpush.android.api;

public class CustomMessage {
}
