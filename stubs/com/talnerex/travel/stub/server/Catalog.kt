/*
 * Stand-in for the app's backend (https://api.travelapp.example): the read-only catalogue that the
 * server ships in travel-data.json beside this file (regions with their guides, scenic spots,
 * restaurants, hotels, flights and the enum dictionary). JSON keys are those of the app's models.
 */
package com.talnerex.travel.stub.server

import com.google.gson.annotations.SerializedName
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

data class Location(val lon: Double = 0.0, val lat: Double = 0.0) {
    /** Great-circle distance in metres. */
    fun distanceTo(o: Location): Double {
        val r = Math.PI / 180
        val a = sin((o.lat - lat) * r / 2).pow(2) + cos(lat * r) * cos(o.lat * r) * sin((o.lon - lon) * r / 2).pow(2)
        return 2 * 6_371_000 * asin(sqrt(a))
    }
}

class Region(
    val id: Long = 0, val name: String = "", val country: String? = null, val type: Int? = null,
    val location: Location? = null, val dataFlag: Int = 0, val displayName: String? = null,
    var headPic: String? = null, val parentId: Long? = null, val parentName: String? = null,
    val shortName: String? = null,
)

class Attribute(
    val id: Long = 0, val category: Int? = null, val attributeName: String? = null,
    val attributeValue: String? = null, var regionId: Long? = null, val dataFlag: Int = 0,
)

class RegionIntroduction(
    val city: String? = null, val country: String? = null, val briefIntroduction: String? = null,
    val emergencyCallList: List<Attribute>? = null, val lifeQualityList: List<Attribute>? = null,
    val marketList: List<Attribute>? = null, val powerList: List<Attribute>? = null,
    val restaurantList: List<Attribute>? = null, val trafficList: List<Attribute>? = null,
    @SerializedName("Attribute") val wifiList: List<Attribute>? = null,
)

/** A hotel, restaurant or scenic spot; each kind fills only its own fields (nulls are not sent). */
class Poi(
    val id: Long = 0, val name: String = "", val address: String? = null, val contact: String? = null,
    val location: Location? = null, val information: String? = null, val avgPrice: String? = null,
    val lowerPrice: String? = null, val ticketPrice: String? = null, val businessHours: String? = null,
    val businessStartTime: String? = null, val businessEndTime: String? = null,
    val estimateTimeLb: Int? = null, val dataFlag: Int = 0, var headPic: String? = null,
    val regionId: Long = 0, var regionName: String? = null, val score: Double? = null, val type: String? = null,
) {
    /** The price the list filters compare: average price, else ticket price, else lowest price. */
    val price get() = (avgPrice ?: ticketPrice ?: lowerPrice)?.toDoubleOrNull() ?: 0.0
}

data class Flight(
    val id: Long = 0, val airline: String? = null, val fares: Double? = null, val aircraftType: String? = null,
    val departureAirport: String? = null, val departureCity: String = "", val departureCityPy: String? = null,
    val departureTime: String? = null, val firstArriveTime: String? = null, val flightNumber: String? = null,
    val landingAirport: String? = null, val landingCity: String = "", val landingCityPy: String? = null,
    val totalTime: Int? = null, val ticketsLeft: Int? = null,
    val isNonstop: String? = null, val isNonstopDesc: String? = null, val searchDate: String? = null,
    val startTime: String? = null, val endTime: String? = null, val totalTimeFormat: String? = null,
    val firstFlightTime: Int? = null,
)

class EnumData(val name: String = "", val code: Int = 0, @SerializedName("labelUrl") var labelUrl: String? = null)

class Catalog(
    val enums: Map<String, List<EnumData>> = emptyMap(),
    val regions: List<Region> = emptyList(),
    val introductions: Map<String, RegionIntroduction> = emptyMap(),
    val spots: List<Poi> = emptyList(),
    val restaurants: List<Poi> = emptyList(),
    val hotels: List<Poi> = emptyList(),
    val flights: List<Flight> = emptyList(),
) {
    fun region(id: Long?) = regions.firstOrNull { it.id == id }
    fun spot(id: Long?) = spots.firstOrNull { it.id == id }
    fun restaurant(id: Long?) = restaurants.firstOrNull { it.id == id }
    fun hotel(id: Long?) = hotels.firstOrNull { it.id == id }

    /** The resource behind a plan node: 1 hotel, 2 scenic spot, 3 restaurant. */
    fun resource(type: Int?, id: Long?) = when (type) {
        1 -> hotel(id)
        2 -> spot(id)
        3 -> restaurant(id)
        else -> null
    }

    fun enumName(kind: String, code: Int?) = enums[kind]?.firstOrNull { it.code == code }?.name

    /** Pictures and labels are served by this server (generated images), so their URLs need its address. */
    fun placeImages(baseUrl: String) {
        regions.forEach { it.headPic = baseUrl + it.headPic }
        (spots + restaurants + hotels).forEach { poi ->
            poi.headPic = "$baseUrl/static/poi/${poi.id}.png"
            poi.regionName = region(poi.regionId)?.name
        }
        enums.forEach { (kind, list) -> list.forEach { it.labelUrl = "$baseUrl/static/enum/$kind/${it.code}.png" } }
        introductions.forEach { (id, intro) ->
            listOfNotNull(intro.emergencyCallList, intro.lifeQualityList, intro.marketList, intro.powerList,
                intro.restaurantList, intro.trafficList, intro.wifiList).flatten().forEach { it.regionId = id.toLong() }
        }
    }

    companion object {
        fun load(): Catalog {
            val text = Catalog::class.java.getResourceAsStream("travel-data.json")!!.reader(Charsets.UTF_8).use { it.readText() }
            return Json.gson.fromJson(text, Catalog::class.java)
        }
    }
}
