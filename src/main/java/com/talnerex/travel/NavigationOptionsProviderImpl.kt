/*
 * Supplies the navigation options passed to MapboxNavigationApp.setup, built with default
 * settings.
 */
package com.talnerex.travel

import com.mapbox.navigation.base.options.NavigationOptions
import com.mapbox.navigation.core.lifecycle.NavigationOptionsProvider

/***
 * 导航初始化参数，对象是MapboxNavigationApp所需的
 * */
internal object NavigationOptionsProviderImpl : NavigationOptionsProvider {
    override fun createNavigationOptions(): NavigationOptions {
        // Reads the application's static context, which onCreate assigns before calling setup.
        return NavigationOptions.Builder(YingTuTravelApplication.context)
            .build()
    }
}
