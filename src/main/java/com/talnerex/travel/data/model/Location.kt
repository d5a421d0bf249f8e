/*
 * Serializable longitude and latitude pair, both defaulting to 0.0.
 */
package com.talnerex.travel.data.model

import java.io.Serializable

data class Location(
    var lon: Double = 0.0,
    var lat: Double = 0.0
) : Serializable
