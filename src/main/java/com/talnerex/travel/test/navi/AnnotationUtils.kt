/*
 * Builds Mapbox Directions v5 request URLs and fetches their JSON. The generate helpers fix the
 * profile and whether alternatives are requested, then all go through requestUrl, which joins the
 * points as lon,lat pairs and appends the token when one is set. loadStringFromNet makes a
 * blocking OkHttp call, so callers must stay off the main thread. loadStringFromAssets returns a
 * bundled file's text instead.
 */
package com.talnerex.travel.test.navi

import android.content.Context
import com.elvishew.xlog.XLog
import com.mapbox.geojson.Point
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Mapbox Directions requests built by URL, and the reading of their answers from the network or from
 * asset files. The profiles are the Directions API's: driving-traffic, cycling, walking. Geometries are
 * asked as polyline6, which the callers decode with precision 6.
 */
object AnnotationUtils {
    /**
     * Where the Directions API is reached. A run or test points it at this machine (the backend
     * stand-in answers Directions paths) with -Dtravel.directionsBaseUrl=http://127.0.0.1:PORT.
     */
    private val directionsBaseUrl: String
        get() = System.getProperty("travel.directionsBaseUrl") ?: "https://api.mapbox.com"

    /** The Mapbox access token added to each request (-Dtravel.mapboxAccessToken); none when unset. */
    private val accessToken: String
        get() = System.getProperty("travel.mapboxAccessToken") ?: ""

    /**
     * The client is created on first use and then shared by every request, with both timeouts at
     * 20 seconds.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Only start and end are sent, with alternatives on, so the answer may hold more than one
     * route.
     */
    fun generateRequestUrlTypeDrivingTraffic(start: Point, end: Point): String =
        requestUrl("driving-traffic", listOf(start, end), alternatives = true)

    fun generateRequestUrlTypeCycling(start: Point, end: Point): String =
        requestUrl("cycling", listOf(start, end), alternatives = true)

    fun generateRequestUrlTypeWalking(start: Point, end: Point): String =
        requestUrl("walking", listOf(start, end), alternatives = true)

    /** One driving route through every point, in order (the Directions API takes 2 to 25). */
    fun generateMultiPointsRequestUrl(points: List<Point>): String =
        requestUrl("driving-traffic", points, alternatives = false)

    fun requestUrl(profile: String, points: List<Point>, alternatives: Boolean): String {
        // Coordinates go longitude first, so (lon 1.5, lat 2.5) then (3.0, 4.0) gives
        // "1.5,2.5;3.0,4.0".
        val coordinates = points.joinToString(";") { "${it.longitude()},${it.latitude()}" }
        // A blank or unset token adds no access_token parameter, so the URL then ends at
        // steps=false.
        val token = accessToken.takeIf { it.isNotBlank() }?.let { "&access_token=$it" } ?: ""
        // trimEnd removes trailing slashes from the base so the path never starts with a double
        // slash.
        return "${directionsBaseUrl.trimEnd('/')}/directions/v5/mapbox/$profile/$coordinates" +
            "?alternatives=$alternatives&geometries=polyline6&overview=full&steps=false$token"
    }

    /** The body of a GET of [url]; null when the request fails or is not answered with 2xx. */
    fun loadStringFromNet(context: Context, url: String): String? = try {
        // execute blocks the calling thread, and use closes the response on both the success and
        // the error branch.
        client.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
            if (response.isSuccessful) response.body?.string()
            else null.also { XLog.e("Directions request answered ${response.code}: ${response.body?.string()}") }
        }
    } catch (e: IOException) {
        // Only IOException is caught, so a malformed url makes the Request builder throw to the
        // caller instead of returning null.
        XLog.e("Directions request failed: ${e.message}")
        null
    }

    /** The text of the asset [fileName]; null when there is no such asset. */
    fun loadStringFromAssets(context: Context, fileName: String): String? = try {
        // The whole asset is read into memory, and use closes the reader afterwards.
        context.assets.open(fileName).bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        XLog.e("Asset $fileName not readable: ${e.message}")
        null
    }
}
