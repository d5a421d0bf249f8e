// Stand-in for the unserved Mapbox Maps SDK (com.mapbox.maps.viewannotation): the Kotlin helpers that
// set a view annotation's geometry and build its options.
package com.mapbox.maps.viewannotation

import com.mapbox.geojson.Geometry
import com.mapbox.maps.ViewAnnotationOptions

/** Anchors the annotation at [geometry] (a Point; for other geometries, their first coordinate). */
fun ViewAnnotationOptions.Builder.geometry(geometry: Geometry): ViewAnnotationOptions.Builder =
    apply { this.geometry = geometry }

fun viewAnnotationOptions(block: ViewAnnotationOptions.Builder.() -> Unit): ViewAnnotationOptions =
    ViewAnnotationOptions.Builder().apply(block).build()
