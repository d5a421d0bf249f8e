/*
 * A named spot with a latitude and a longitude; data class equality compares all three fields.
 */
package com.talnerex.travel.test.map

data class SpotPoint(val name: String, val lat: Double, val lng: Double)
