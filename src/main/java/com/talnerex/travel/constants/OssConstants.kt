/*
 * Namespaces the upload folder enum, in which each constant's folder string is its own name in
 * lower case, e.g. HOTEL is "hotel".
 */
package com.talnerex.travel.constants

object OssConstants {
    /**
     * The server folder that an uploaded file goes into.
     */
    enum class OssFolder(val folder: String) {
        TRIP("trip"), USER("user"), FEEDBACK("feedback"), HOTEL("hotel"), SCENIC("scenic"), RESTAURANT("restaurant")
    }
}
