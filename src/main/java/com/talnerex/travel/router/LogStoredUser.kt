/*
 * Logs and toasts the token and user id stored in MMKVUtils, then logs the whole user as JSON.
 */
package com.talnerex.travel.router

import com.talnerex.travel.extension.loge
import com.talnerex.travel.extension.toast
import com.talnerex.travel.utils.MMKVUtils
import com.talnerex.travel.utils.toJSON

object LogStoredUser: ()->Unit {
    override fun invoke() {
        // Nothing is shown when no token is stored.
        MMKVUtils.getToken()?.let {
            loge("token=  $it")
            toast("token=  $it")

        }
        MMKVUtils.getUser()?.let {
            it.uid?.let { uid ->
                loge("uid=  ${uid}")
                toast("uid=  ${uid}")
            }
            // Runs whenever a user is stored, even if its uid is null.
            loge(it.toJSON(true))
        }
    }
}
