/*
 * Holds an item's social counters and the current user's like and collect status, with JSON names
 * mapped for Gson, and lets the object travel between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel handle the same eight fields in the same order,
 * because the parcel stores only ints and no field names.
 */
package com.talnerex.travel.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SocialInformation(
    @SerializedName("collect_count")
    var collectCount: Int? = null,
    @SerializedName("comment_count")
    var commentCount: Int? = null,
    @SerializedName("current_user_collect_status")
    var currentUserCollectStatus: Boolean? = null,
    @SerializedName("current_user_like_status")
    var currentUserLikeStatus: Boolean? = null,
    @SerializedName("fans_count")
    var fansCount: Int? = null,
    @SerializedName("get_collect_count")
    var getCollectCount: Int? = null,
    @SerializedName("get_like_count")
    var getLikeCount: Int? = null,
    @SerializedName("like_count")
    var likeCount: Int? = null
): Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is written as a presence flag (0/1) followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order of these calls must match the argument order in createFromParcel, or values
        // would land in the wrong fields without any error.
        writeNullableInt(parcel, collectCount)
        writeNullableInt(parcel, commentCount)
        writeNullableBoolean(parcel, currentUserCollectStatus)
        writeNullableBoolean(parcel, currentUserLikeStatus)
        writeNullableInt(parcel, fansCount)
        writeNullableInt(parcel, getCollectCount)
        writeNullableInt(parcel, getLikeCount)
        writeNullableInt(parcel, likeCount)
    }

    private fun writeNullableInt(parcel: Parcel, value: Int?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(value)
        }
    }

    private fun writeNullableBoolean(parcel: Parcel, value: Boolean?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean is stored as an int: true becomes 1 and false becomes 0, and the reader
            // treats any nonzero value as true.
            parcel.writeInt(if (value) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SocialInformation> {
        override fun createFromParcel(parcel: Parcel): SocialInformation {
            return SocialInformation(
                collectCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                commentCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                currentUserCollectStatus = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                currentUserLikeStatus = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                fansCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                getCollectCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                getLikeCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                likeCount = if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        /**
         * Parcelable.Creator requires this method so that arrays of this type can be allocated
         * when they are read back.
         */
        override fun newArray(size: Int): Array<SocialInformation?> {
            return arrayOfNulls(size)
        }
    }
}
