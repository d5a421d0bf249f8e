/*
 * Holds one flight record as a plain data class that Gson fills from JSON, with @SerializedName
 * mapping the snake_case keys to camelCase properties. Nothing here parses or checks the values:
 * times stay as the raw strings received, and isNonstop is a String rather than a Boolean, so
 * callers must interpret them. Implementing Serializable lets instances be written with standard
 * Java serialization.
 */
package com.talnerex.travel.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is a nullable var defaulting to null, so the JVM gets a no-argument constructor
 * and a key missing from the JSON leaves its field null. The generated equals, hashCode and copy
 * use every property, including id.
 */
data class FlightInfo (
    var id: Long? = null,
    var airline: String? = null,
    var fares: Double? = null,
    @SerializedName("aircraft_type") var aircraftType: String? = null,
    @SerializedName("departure_airport") var departureAirport: String? = null,
    @SerializedName("departure_city") var departureCity: String? = null,
    @SerializedName("departure_city_py") var departureCityPy: String? = null,
    @SerializedName("departure_time") var departureTime: String? = null,
    @SerializedName("first_arrive_time") var firstArriveTime: String? = null,
    @SerializedName("first_flight_time") var firstFlightTime: Int? = null,
    @SerializedName("flight_number") var flightNumber: String? = null,
    @SerializedName("is_nonstop") var isNonstop: String? = null,
    @SerializedName("is_nonstop_desc") var isNonstopDesc: String? = null,
    @SerializedName("landing_airport") var landingAirport: String? = null,
    @SerializedName("landing_city") var landingCity: String? = null,
    @SerializedName("landing_city_py") var landingCityPy: String? = null,
    @SerializedName("search_date") var searchDate: String? = null,
    @SerializedName("second_arrive_time") var secondArriveTime: String? = null,
    @SerializedName("second_departure_time") var secondDepartureTime: String? = null,
    @SerializedName("second_flight_time") var secondFlightTime: Int? = null,
    @SerializedName("spider_batch") var spiderBatch: String? = null,
    @SerializedName("start_time") var startTime: String? = null,
    @SerializedName("end_time") var endTime: String? = null,
    @SerializedName("tickets_left") var ticketsLeft: Int? = null,
    @SerializedName("total_time") var totalTime: Int? = null,
    @SerializedName("total_time_format") var totalTimeFormat: String? = null,
    @SerializedName("transit_airport") var transitAirport: String? = null,
    @SerializedName("transit_city") var transitCity: String? = null,
    @SerializedName("transit_waiting_time") var transitWaitingTime: Int? = null,
    @SerializedName("create_time") var createTime: String? = null,
    @SerializedName("update_time") var updateTime: String? = null
):Serializable
