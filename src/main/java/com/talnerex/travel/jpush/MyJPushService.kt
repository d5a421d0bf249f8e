package com.talnerex.travel.jpush

import cn.jpush.android.service.JCommonService

/**
 * 极光推送的服务
 * 集成的极光推送需要添加一个service
 */
class MyJPushService : JCommonService()
