/*
 * Only invokes onSuccess; the unfollow response data is never passed in.
 */
package com.talnerex.travel.ui.screen.travel.viewmodel

fun cancelFollowUserSuccess(onSuccess: () -> Unit) {
    onSuccess()
}
