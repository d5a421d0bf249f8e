/*
 * Supplies fixed sample spots for map tests. Each function builds a new three-item list on every
 * call. Both lists use the same longitudes in the same order.
 */
package com.talnerex.travel.test.map

object TestPoints {

    // 景点列表
    fun getSpotPoints(): List<SpotPoint> = listOf(
        SpotPoint(name = "东方之门", lat = 31.318122, lng = 120.680235), // 1
        SpotPoint(name = "拙政园",   lat = 31.324281, lng = 120.629456), // 2
        SpotPoint(name = "观前街",     lat = 31.310056, lng = 120.624992), // 3
    )

    // 景点列表（名称为序号）
    fun getSpotPoints2(): List<SpotPoint> = listOf(
        SpotPoint(name = "1", lat = 31.317, lng = 120.680235), // 1
        SpotPoint(name = "2",   lat = 31.326, lng = 120.629456), // 2
        SpotPoint(name = "3",     lat = 31.319, lng = 120.624992), // 3
    )
}
