/*
 * Holds a payload of type T beside the code and message from BaseResponse. Its factory methods
 * always build a new instance and never change the receiver.
 */
package com.talnerex.travel.network.resp

import com.elvishew.xlog.XLog

class DetailResponse<T>:BaseResponse(){
    var data:T?=null

    fun createSuccess(code:Int, message:String ,data:T?):DetailResponse<T>{
        return DetailResponse<T>().apply {
            this.code=code
            this.message=message
            this.data=data
        }
    }

    fun createSuccess(data:T?):DetailResponse<T>{
        return createSuccess(200, "请求成功",data)
    }

    /**
     * A null message falls back to a fixed failure text, and data is left null.
     */
    fun createError( code:Int,message:String?):DetailResponse<T> {
        XLog.e("生成错误对象code:  $code")
        return DetailResponse<T>().apply {
            this.code=code
            this.message=message ?: "请求失败"
        }
    }

}
