// Stand-in for the Mapbox Navigation SDK (com.mapbox.navigation), not served: a routing engine is
// not rebuilt. The app-wide holder of the navigation options.
package com.mapbox.navigation.core.lifecycle

import com.mapbox.navigation.base.options.NavigationOptions

/** Supplies the options from which MapboxNavigationApp builds its navigation. */
fun interface NavigationOptionsProvider {
    fun createNavigationOptions(): NavigationOptions
}

object MapboxNavigationApp {
    var navigationOptions: NavigationOptions? = null
        private set

    @JvmStatic
    fun isSetup() = navigationOptions != null

    @JvmStatic
    fun setup(provider: NavigationOptionsProvider) = apply { navigationOptions = provider.createNavigationOptions() }
}
