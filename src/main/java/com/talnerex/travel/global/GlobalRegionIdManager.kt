/*
 * Holds one process-wide region id, which stays null until a caller assigns it.
 */
package com.talnerex.travel.global

object GlobalRegionIdManager {

    var regionId: Long? = null

}
