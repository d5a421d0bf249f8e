package com.talnerex.travel.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 属性类
 * **/
data class Attribute(
    //属性id
    var id: Long? = null,
    var category: Int? = null,
    //属性名称
    @SerializedName("attribute_name")
    var attributeName: String? = null,
    //属性值
    @SerializedName("attribute_value")
    var attributeValue: String? = null,
    //类目描述
    @SerializedName("category_desc")
    var categoryDesc: Int? = null,
    //数据标志
    @SerializedName("data_flag")
    var dataFlag: Int? = null,
    //地区id
    @SerializedName("region_id")
    var regionId: Long? = null,
    //创建时间
    @SerializedName("create_time")
    var createTime: String? = null,
    //更新时间
    @SerializedName("update_time")
    var updateTime: String? = null
) : Serializable {

}
