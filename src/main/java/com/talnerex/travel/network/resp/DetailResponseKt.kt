/*
 * Chainable handlers that branch on isSucceeded(). onSuccess, onError and onComplete return the
 * same response, so calls can follow one another, while dataOrNull ends the chain with the payload
 * or null.
 */
package com.talnerex.travel.network.resp

@Suppress("UNCHECKED_CAST")
suspend fun <T>DetailResponse<T>.onSuccess(action:suspend (T)->Unit):DetailResponse<T>{
    if(this.isSucceeded()){
        action(this.data as T)
    }
    return this
}

suspend fun <T>DetailResponse<T>.onError(action:suspend (Int,String,T?)->Unit):DetailResponse<T>{
    if(!this.isSucceeded()){
        action(this.code,this.message,this.data)
    }
    return this
}

@Suppress("UNCHECKED_CAST")
suspend fun <T>DetailResponse<T>.onComplete(success:suspend (T)->Unit={},failure:suspend (Int,String,T?)->Unit={code,msg,data->}):DetailResponse<T>{
    if(this.isSucceeded()){
        success(this.data as T)
    }else{
        failure(this.code,this.message,this.data)
    }
    return this
}

/**
 * On success this returns data, which can itself be null; on failure it calls onError first and
 * then returns null.
 */
fun <T>DetailResponse<T>.dataOrNull(onError:(Int,String,T?)->Unit={_,_,_->}):T?{
    if(this.isSucceeded()){
        return this.data
    }else{
        onError(this.code,this.message,this.data)
    }
    return null
}
