/*
 * Fixed image URLs for tests: one standalone image plus lists of spot, restaurant and hotel images
 * served from one host.
 */
package com.talnerex.travel.test

object UrlTestConstants {

    const val TEST_IMAGE_URL = "https://ww2.sinaimg.cn/mw690/006dJslggy1hprv9922i0j31401hcnba.jpg"

    /**
     * Read-only lists; the restaurant and hotel lists each hold one entry.
     */
    val SPOTS_URL = listOf(
        "http://image-host.example:8787/app/spot/1.jpg",
        "http://image-host.example:8787/app/spot/2.jpg",
        "http://image-host.example:8787/app/spot/3.jpg",
        "http://image-host.example:8787/app/spot/4.jpg"
    )

    val RESTAURANTS_URL = listOf(
        "http://image-host.example:8787/app/restaurant/1.jpg"
    )

    val HOTELS_URL = listOf(
        "http://image-host.example:8787/app/hotel/1.jpg"
    )

}
