/*
 * Holds the user record parsed from JSON and moves it through Parcels by hand. writeToParcel
 * writes each field in a fixed order and CREATOR.createFromParcel reads them back in that same
 * order, so adding or moving a field means changing both. SerializedName maps the snake_case JSON
 * keys onto the properties.
 */
package com.talnerex.travel.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The signed-in user, stored in MMKV as a Parcelable and nested in Serializable trip models. The
 * token comes only with a login answer.
 */
data class User(
    var id: Long? = null,
    var uid: String? = null,
    @SerializedName("user_id")
    var userId: Long? = null,
    var name: String? = null,
    @SerializedName("display_name")
    var displayName: String? = null,
    var portrait: String? = null,
    var mobile: String = "",
    var phone: String? = null,
    var token: String? = null,
    @SerializedName("union_id")
    var unionId: String = "",
    @SerializedName("qq_open_id")
    var qqOpenId: String = "",
    @SerializedName("city_name")
    var cityName: String? = null,
    @SerializedName("birth_date")
    var birthDate: String? = null
) : Parcelable, Serializable {

    /**
     * Nothing special such as a file descriptor is written, so the flags value is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Fields are written in declaration order; createFromParcel reads them back in the same order
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nullable Long ids go through writeValue, which tags the type and can carry null,
        // rather than writeLong, which could not encode null.
        parcel.writeValue(id)
        parcel.writeString(uid)
        parcel.writeValue(userId)
        parcel.writeString(name)
        parcel.writeString(displayName)
        parcel.writeString(portrait)
        parcel.writeString(mobile)
        parcel.writeString(phone)
        parcel.writeString(token)
        parcel.writeString(unionId)
        parcel.writeString(qqOpenId)
        parcel.writeString(cityName)
        parcel.writeString(birthDate)
    }

    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            // mobile, unionId and qqOpenId are non-null, so a null read back for them becomes an
            // empty string, while every other string keeps null.
            return User(
                id = parcel.readValue(Long::class.java.classLoader) as Long?,
                uid = parcel.readString(),
                userId = parcel.readValue(Long::class.java.classLoader) as Long?,
                name = parcel.readString(),
                displayName = parcel.readString(),
                portrait = parcel.readString(),
                mobile = parcel.readString() ?: "",
                phone = parcel.readString(),
                token = parcel.readString(),
                unionId = parcel.readString() ?: "",
                qqOpenId = parcel.readString() ?: "",
                cityName = parcel.readString(),
                birthDate = parcel.readString(),
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as the Parcelable.Creator
         * contract requires.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
