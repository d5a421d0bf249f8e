/*
 * Stand-in for the app's backend (https://api.travelapp.example): the catalogue endpoints under
 * /api/trip/ (regions, scenic spots, restaurants, hotels, flights), answered from travel-data.json,
 * filtered by region, distance, keyword, type and price, and paged.
 */
package com.talnerex.travel.stub.server

import java.time.LocalDate

/** Region if given, else within radius metres of lon/lat (radius 0: no distance filter); nearest or best first. */
private fun pois(c: Call, all: List<Poi>): List<Poi> {
    val region = c.long("region_id")
    val here = Location(c.double("lon") ?: 0.0, c.double("lat") ?: 0.0).takeIf { it.lon != 0.0 || it.lat != 0.0 }
    val radius = c.double("radius") ?: 0.0
    val text = c.str("search_content")
    val type = c.str("type")
    val low = c.double("lower_price")
    val up = c.double("upper_price")
    return all.asSequence()
        .filter { region == null || it.regionId == region }
        .filter { region != null || here == null || radius <= 0 || it.location?.distanceTo(here)?.let { d -> d <= radius } == true }
        .filter { text == null || listOfNotNull(it.name, it.address, it.type, it.information).any { f -> text in f } }
        .filter { type == null || it.type == type }
        .filter { low == null || it.price >= low }
        .filter { up == null || it.price <= up }
        .sortedWith(if (here != null) compareBy { it.location?.distanceTo(here) ?: Double.MAX_VALUE } else compareByDescending { it.score ?: 0.0 })
        .toList().let(c::page)
}

internal fun Backend.catalogRoutes(): Map<String, Route> = mapOf(
    "/trip/regionList" to { c ->
        val name = c.str("name")
        catalog.regions.filter { r -> name == null || listOfNotNull(r.name, r.displayName, r.shortName).any { name in it } }
    },
    "/trip/regionDetail" to { c -> catalog.region(c.needLong("region_id")) ?: throw ApiError(404, "地区不存在") },
    "/trip/regionIntroduction" to { c ->
        val region = catalog.region(c.needLong("region_id")) ?: throw ApiError(404, "地区不存在")
        catalog.introductions[region.id.toString()] ?: RegionIntroduction(region.name, region.country)
    },
    "/trip/flightDepartureRegionList" to { c ->
        val name = c.str("name")
        catalog.regions.filter { r -> (name == null || name in r.name || r.name in name) && catalog.flights.any { it.departureCity == r.name } }
    },
    "/trip/flightList" to { c ->
        val landing = catalog.region(c.needLong("landing_region_id")) ?: throw ApiError(400, "目的地不存在")
        val departure = c.long("departure_region_id")?.let { catalog.region(it) ?: throw ApiError(400, "出发地不存在") }
        val date = runCatching { LocalDate.parse(c.need("action_date")) }.getOrNull() ?: throw ApiError(400, "日期格式应为yyyy-MM-dd")
        catalog.flights
            .filter { it.landingCity == landing.name && (departure == null || it.departureCity == departure.name) && date >= LocalDate.now() }
            .sortedBy { it.departureTime }
            .map { f ->
                val minutes = f.totalTime ?: 0
                f.copy(searchDate = "$date", startTime = "$date ${f.departureTime}", endTime = "$date ${f.firstArriveTime}",
                    isNonstop = "1", isNonstopDesc = "直飞", firstFlightTime = minutes, totalTimeFormat = "${minutes / 60}小时${minutes % 60}分")
            }.let(c::page)
    },
    "/trip/recommendHotelListByRegionId" to { c ->
        val region = c.needLong("region_id")
        catalog.hotels.filter { it.regionId == region }.sortedByDescending { it.score }.let(c::page)
    },
    "/trip/recommendHotelList" to { c -> pois(c, catalog.hotels) },
    "/trip/recommendRestaurantList" to { c -> pois(c, catalog.restaurants) },
    "/trip/recommendScenicSpotList" to { c -> pois(c, catalog.spots) },
    "/trip/hotelDetail" to { c -> catalog.hotel(c.needLong("id")) ?: throw ApiError(404, "酒店不存在") },
    "/trip/restaurantDetail" to { c -> catalog.restaurant(c.needLong("id")) ?: throw ApiError(404, "餐厅不存在") },
    "/trip/scenicSpotDetail" to { c -> catalog.spot(c.needLong("id")) ?: throw ApiError(404, "景点不存在") },
    "/trip/restaurantTypeList" to { _ -> catalog.restaurants.mapNotNull { it.type }.distinct() },
    "/trip/scenicSpotTypeList" to { _ -> catalog.spots.mapNotNull { it.type }.distinct() },
)
