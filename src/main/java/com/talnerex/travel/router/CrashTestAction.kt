/*
 * Invoking this stateless singleton deliberately raises a Java crash through Bugly's crash-report
 * test hook.
 */
package com.talnerex.travel.router

import com.tencent.bugly.crashreport.CrashReport

object CrashTestAction : () -> Unit {
    override fun invoke() {
        CrashReport.testJavaCrash()
    }
}
