/*
 * Calls MainActivity.getCurrentLocation; the context must be a MainActivity, or the cast throws
 * ClassCastException.
 */
package com.talnerex.travel.router

import android.content.Context

import com.talnerex.travel.MainActivity

class GetCurrentLocation (private val context: Context): () -> Unit {
    override fun invoke() {
        (context as MainActivity).getCurrentLocation()
    }
}
