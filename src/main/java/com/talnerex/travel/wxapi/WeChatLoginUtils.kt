/*
 * Declares a singleton object that has no members.
 */
package com.talnerex.travel.wxapi

object WeChatLoginUtils
