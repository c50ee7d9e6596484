package com.calrato.autoline.jpush;

/*
 * 腾讯云 IM 的 UserSig 本应由 SDKAPPID 和密钥在本地生成（仅供测试）。
 * 这里 IM 服务没有重建，也不生成真实的签名：返回空串，替代用的 TIMManager 接受任何签名。
 * 正式的 UserSig 由服务端接口返回（Constant.userSign），只有它为空时才调用这里。
 */
public class GenerateTestUserSig {

    public static String genTestUserSig(String userId) {
        return "";
    }
}
