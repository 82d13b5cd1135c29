/*
 * Declares the app's JPush service with no added behaviour.
 */
package com.bravatro.recommend.jpush;

import cn.jpush.android.service.JCommonService;

public class KocJPushService extends JCommonService {
}
