/*
 * Default onFail for deleteComment that drops the error message.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

internal val deleteCommentOnFailIgnored: (String) -> Unit = {}
