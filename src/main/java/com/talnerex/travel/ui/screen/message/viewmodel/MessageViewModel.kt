package com.talnerex.travel.ui.screen.message.viewmodel

import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elvishew.xlog.XLog
import com.talnerex.travel.data.model.Message
import com.talnerex.travel.data.repository.MessageRepo
import com.talnerex.travel.network.resp.onComplete
import com.talnerex.travel.utils.toJSON
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MessageViewModel : ViewModel() {
    private val _messageList = MutableStateFlow<List<Message>>(emptyList())
    var messageList = _messageList.asStateFlow()

    private val _pageIndex = mutableIntStateOf(1)

    private val _isRefreshing: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isRefreshing = _isRefreshing.asStateFlow()



    fun reset(){
        viewModelScope.launch {
            _messageList.emit(emptyList())
            _pageIndex.intValue = 1
        }
    }

    fun fetchMessageList(){
        viewModelScope.launch {
            val page = _pageIndex.intValue
            val response =  MessageRepo.messageList(page)
            response.onComplete({
                // Both success and failure clear the refreshing flag, so the indicator never stays
                // on.
                _isRefreshing.emit(false)
                if(it != null){
                    // Results are appended to a copy of the current list; page 1 after a reset or
                    // refresh starts from the empty list.
                    val list = _messageList.value.toMutableList()
                    list.addAll(it)
                    _messageList.emit(list)
                }
            }, {_, _, _ ->
                _isRefreshing.emit(false)
                if (page > 1 && _pageIndex.intValue == page) {
                    _pageIndex.intValue = page - 1
                }
            })
        }
    }

    fun refreshMessageList(){ // 刷新
        viewModelScope.launch {
            _isRefreshing.emit(true)
            _pageIndex.intValue = 1
            _messageList.emit(emptyList())
            // Clearing the list and waiting before fetching lets collectors observe the empty list
            // and the refreshing flag before page 1 arrives.
            delay(200)
            fetchMessageList()
        }
    }

    fun loadMoreMessageList(){  // 加载更多
        viewModelScope.launch {
            // The page number advances before the fetch; a failed load steps it back.
            _pageIndex.intValue += 1
            fetchMessageList()
        }
    }

    fun readAllMessage(){
        viewModelScope.launch {
            val response =  MessageRepo.readAllMessage()
            response.onComplete({
               refreshMessageList()
            })
        }
    }

    fun readMessageById(index: Int, msgId: String){
        viewModelScope.launch {
            val target = _messageList.value.getOrNull(index)
            val response =  MessageRepo.readMessage(msgId)
            response.onComplete({
                XLog.d("emit前  ${_messageList.value.toJSON()}")

                // mark the message at this position as read
                val list = _messageList.value.toMutableList()
                // Replaces the element with a copy whose status is 1 and emits a new list, so
                // collectors see a changed value; mutating the element in place would not. The
                // element is located again in the current list, and skipped if no longer present.
                val current = list.indexOfFirst { it === target }
                if (current >= 0) {
                    list[current] = list[current].copy(status = 1)
                    _messageList.emit(list)
                }

                XLog.d("emit后  ${_messageList.value.toJSON()}")
            }, {_, _, _ ->

            })
        }
    }
}
