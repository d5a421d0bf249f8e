/*
 * Holds the app's deep-link, share, invite and policy addresses as constants.
 */
package com.talnerex.travel.constants

object UrlConstants {
    // 深度链接
    const val DEEPLINK_MESSAGE_URL = "travelapp://www.travelapp.example/message"
    const val DEEPLINK_TRIP_URL = "travelapp://www.travelapp.example/trip"

    // 分享/邀请链接
   private const val DEEPLINK_BASE_URL = "travelapp://www.travelapp.example"
   private const val SHARE_INVITE_LINK_BASE_URL = "https://www.travelapp.example/trip"
    /**
     * The caller appends the trip id to the trailing parameter, so id 42 produces a query ending
     * in type=share&tripId=42.
     */
    const val SHARE_LINK_URL = "${SHARE_INVITE_LINK_BASE_URL}?type=share&tripId="
    /**
     * Same as the share link, but with type=invite.
     */
    const val INVITE_LINK_URL = "${SHARE_INVITE_LINK_BASE_URL}?type=invite&tripId="

    // 隐私政策
    const val PRIVACY_URL = "https://www.travelapp.example/privacy"

    // 用户服务协议
    const val USER_AGREEMENT_URL = "https://www.travelapp.example/userservice"
}
