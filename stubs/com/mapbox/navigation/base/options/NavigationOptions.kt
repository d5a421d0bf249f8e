// Stand-in for the Mapbox Navigation SDK (com.mapbox.navigation), not served: navigation options.
package com.mapbox.navigation.base.options

import android.content.Context

class NavigationOptions private constructor(val applicationContext: Context) {
    class Builder(private val context: Context) {
        fun build() = NavigationOptions(context.applicationContext)
    }
}
