/*
 * Empty subclass of the SDK's JCommonService; all of its behaviour comes from the base class.
 */
package com.calrato.autoline.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
    public JPushService() {
    }
}
