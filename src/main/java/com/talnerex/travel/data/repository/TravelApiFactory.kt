/*
 * Each invocation builds a new Retrofit instance and returns a new TravelApi proxy; nothing is
 * cached here.
 */
package com.talnerex.travel.data.repository

import com.talnerex.travel.network.NetworkModule
import com.talnerex.travel.network.api.TravelApi

internal object TravelApiFactory : () -> TravelApi {

    override fun invoke(): TravelApi {
        return NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient())
            .create(TravelApi::class.java)
    }
}
