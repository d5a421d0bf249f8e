/*
 * Holds the main screen's state for the user's travel plan list and runs one-key login. The UI
 * observes three state flows: a refresh flag, the plan list and a has-data flag.
 * getUserTravelPlanList_2 sets all three, based on login state and the fetched list.
 * oneKeyLoginByToken trades a token for a user, stores the user, binds the push alias and shows a
 * toast.
 */
package com.talnerex.travel.ui.screen.main.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.jpush.android.api.JPushInterface
import com.elvishew.xlog.XLog
import com.talnerex.travel.YingTuTravelApplication
import com.talnerex.travel.data.model.TravelPlanDetail
import com.talnerex.travel.data.repository.TravelRepo
import com.talnerex.travel.data.repository.UserRepo
import com.talnerex.travel.extension.loge
import com.talnerex.travel.extension.toast
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.jpush.JPushSequence
import com.talnerex.travel.network.resp.dataOrNull
import com.talnerex.travel.network.resp.onComplete
import com.talnerex.travel.utils.MMKVUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MainTravelViewModel : ViewModel() {
    private var _isRefresh: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val isRefresh: StateFlow<Boolean> = _isRefresh.asStateFlow()

    private val _userTravelPlanList: MutableStateFlow<List<TravelPlanDetail>> =
        MutableStateFlow(emptyList())
    val userTravelPlanList = _userTravelPlanList.asStateFlow()

    /**
     * Starts true and turns false when logged out, when the request yields no data, or when the
     * returned list is empty.
     */
    private var _realHasDataFlag: MutableStateFlow<Boolean> = MutableStateFlow(true)
    val realHasDataFlag: StateFlow<Boolean> = _realHasDataFlag.asStateFlow()


    /**
     * Each call launches its own coroutine, so overlapping calls may finish in any order and the
     * last to finish wins.
     */
    fun getUserTravelPlanList_2() {
        viewModelScope.launch {
            // When logged out, the list is cleared and both flags are set false without any
            // network call.
            if (!MMKVUtils.isLogin()) {
                _isRefresh.emit(false)
                _userTravelPlanList.emit(emptyList())
                _realHasDataFlag.emit(false)
                return@launch
            }

            _isRefresh.emit(true)

            val uid = UserManager.getUser()?.uid
            XLog.d("用户uid--->  $uid")
            if (uid == null) return@launch
            val resp = TravelRepo.userTripPlanList(uid)
            //刷新tripList
            val travelPlanList = resp.dataOrNull()

            //延迟200再结束，确保上面refresh效果
            delay(200)

            // The refresh flag is cleared before the result is checked, so a failed request also
            // ends the refresh.
            _isRefresh.emit(false)

            // When no data comes back, the previously shown list stays and only the has-data flag
            // drops.
            if (null == travelPlanList) {
                _realHasDataFlag.emit(false)
                return@launch
            }

            _userTravelPlanList.emit(travelPlanList)

            //真实没有数据 rawDataIsEmpty,控制空页面的显示
            val rawDataIsEmpty = travelPlanList.isEmpty()
            // For example, three plans give true, while an empty list gives false and is also
            // emitted as the list.
            _realHasDataFlag.emit(!rawDataIsEmpty)

        }
    }

    fun oneKeyLoginByToken(token: String) {
        viewModelScope.launch {
            loge("一键登录发起中...")
            val resp = UserRepo.oneKeyLogin(token)
            resp.onComplete(success = {
                if (it != null) {
                    // A nested launch runs the saving and alias binding in the view model scope
                    // instead of inside the success callback.
                    viewModelScope.launch {
                        UserManager.saveUser(it)
                        UserManager.saveToken(it.token!!)
                        // bind the push alias to the logged-in user
                        JPushInterface.setAlias(
                            YingTuTravelApplication.context,
                            JPushSequence.sequence++,
                            it.uid
                        )
                        toast("登录成功")
                    }
                }
            }, failure = { _, message, _ ->
                if (!message.isNullOrBlank()) {
                    // A non-blank server message is shown; a null or blank one falls back to the
                    // generic failure text.
                    toast(message)
                } else {
                    toast("一键登录失败")
                }
            })
        }
    }
}
