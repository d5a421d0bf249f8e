/*
 * Holds one list entry's star, image URL, title, description, time and price, all as strings.
 */
package com.talnerex.travel.ui.screen.list.components

data class ReformatData(
    val star: String,
    val imgUrl: String,
    val title: String,
    val description: String,
    val time: String,
    val price: String
)
