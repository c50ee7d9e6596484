/*
 * Stand-in for JPush's CmdMessage (the SDK is not served here and the push service is not rebuilt):
 * the result of an SDK command.
 */
package cn.jpush.android.api;

public class CmdMessage {
}
