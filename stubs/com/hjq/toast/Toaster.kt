// Stand-in for the Toaster library (com.hjq.toast), not served: shows Android's own Toast,
// posted to the main thread as the library does.
package com.hjq.toast

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.Toast

object Toaster {
    private lateinit var application: Application
    private var gravity: Int? = null
    private var xOffset = 0
    private var yOffset = 0

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun setGravity(gravity: Int, xOffset: Int, yOffset: Int) {
        this.gravity = gravity
        this.xOffset = xOffset
        this.yOffset = yOffset
    }

    @JvmStatic
    fun show(text: CharSequence?) {
        Handler(Looper.getMainLooper()).post {
            val toast = Toast.makeText(application, text, Toast.LENGTH_SHORT)
            gravity?.let { toast.setGravity(it, xOffset, yOffset) }
            toast.show()
        }
    }
}
