/*
 * Runs a five-step wizard that gathers destination, travellers, travel preferences, dates and
 * taste. Every answer lives in state remembered by CreateTravelScreen and is passed down to the
 * step composables, so answers survive moving back and forth between steps. The bottom button
 * validates only the current step before advancing. On step five it builds a
 * CreateTravelPlanRequest, serialises it with JSONUtil and URI-encodes it into the loading route.
 * Option lists come from CreateTravelViewModel, refreshed once on entry, and region search results
 * arrive through its regionList flow.
 */
package com.talnerex.travel.ui.screen.travel

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talnerex.travel.data.model.EnumData
import com.talnerex.travel.data.model.Region
import com.talnerex.travel.extension.toLocalDateString
import com.talnerex.travel.extension.toast
import com.talnerex.travel.network.request.CreateTravelPlanRequest
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.router.RouteConfig
import com.talnerex.travel.ui.screen.travel.viewmodel.CreateTravelViewModel
import com.talnerex.travel.ui.theme.YingTuTravelTheme
import com.talnerex.travel.ui.theme.dividerColor
import com.talnerex.travel.ui.theme.primaryColor
import com.talnerex.travel.ui.theme.secondaryColor
import com.talnerex.travel.utils.JSONUtil
import io.github.taltevio.composecalendar.SelectableCalendar
import io.github.taltevio.composecalendar.rememberSelectableCalendarState
import io.github.taltevio.composecalendar.selection.SelectionMode
import kotlinx.coroutines.flow.map
import java.time.LocalDate

/**
 * 创建行程：目的地、出行人员、旅行偏好、出行日期、口味偏好，五步完成后进入生成页面
 */
@Composable
fun CreateTravelScreen(vm: CreateTravelViewModel = viewModel()) {
    val nav = LocalNavController.current
    // Holds the current step, 1 to 5. Within this screen it is changed only by the back arrow, the
    // system back handler and the bottom button.
    var step by remember { mutableIntStateOf(1) }

    val region = remember { mutableStateOf<Region?>(null) }
    val memberType = remember { mutableStateOf<EnumData?>(null) }
    // Index of the chosen traveller in memberList, -1 for none. It drives the highlight, while
    // memberType holds the value that goes into the request.
    val memberSelected = remember { mutableIntStateOf(-1) }
    // The chosen preferences in tap order. Being a state list, adding or removing an item
    // recomposes StepThree.
    val hobbies = remember { mutableStateListOf<EnumData>() }
    val taste = remember { mutableStateOf<EnumData?>(null) }
    // Same index-for-highlight role as memberSelected, but for tasteList.
    val tasteSelected = remember { mutableIntStateOf(-1) }
    // 出行日期（毫秒，本地时区零点）
    var dateRange by remember { mutableStateOf<Pair<Long, Long>?>(null) }
    // Set by StepFour. It is cleared either on dismiss or once a range has been reported.
    var showDateDialog by remember { mutableStateOf(false) }

    // Loads the option lists once, when the screen enters composition.
    LaunchedEffect(Unit) { vm.refreshOptions() }

    // Intercepts system back only after step 1; on the first step, back leaves the screen as
    // usual. The header arrow follows the same rule, calling popBackStack on step 1.
    BackHandler(enabled = step > 1) { step-- }

    // Uses the calendar dialog rather than ChooseDateDialog. A reported range replaces any earlier
    // one and closes the dialog.
    if (showDateDialog) {
        ChooseDateDialog2(
            onDismissRequest = { showDateDialog = false },
            callback = { start, end ->
                dateRange = start to end
                showDateDialog = false
            }
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "返回",
                modifier = Modifier
                    .clickable { if (step > 1) step-- else nav.popBackStack() }
                    .padding(end = 12.dp)
            )
            Text(text = "创建行程", fontSize = 20.sp, fontWeight = FontWeight.W600, color = primaryColor)
            Spacer(modifier = Modifier.weight(1f))
            // Progress label; on the third step it reads 3/5.
            Text(text = "$step/5", color = secondaryColor)
        }
        Spacer(modifier = Modifier.height(16.dp))
        Column(modifier = Modifier.weight(1f)) {
            // Any step value other than 1 to 4 shows StepFive. Each step's option list is
            // collected only while that step is on screen.
            when (step) {
                1 -> StepOne(vm, region)
                // Stores the chosen EnumData itself; memberSelected keeps only its index for
                // highlighting.
                2 -> StepTwo(vm.memberList.collectAsState().value, memberSelected) { memberType.value = it }
                3 -> StepThree(vm.travelHobbyList.collectAsState().value, hobbies) {
                    // Toggles membership: tapping a chosen preference removes it, and tapping any
                    // other adds it.
                    if (hobbies.contains(it)) hobbies.remove(it) else hobbies.add(it)
                }
                4 -> StepFour(dateRange) { showDateDialog = true }
                else -> StepFive(vm.tasteList.collectAsState().value, tasteSelected) { taste.value = it }
            }
        }
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            onClick = {
                when {
                    // Branches are tested in order. A missing answer for the current step shows a
                    // toast and stops; answers from earlier steps are not rechecked.
                    step == 1 && region.value == null -> "请选择目的地".toast()
                    step == 2 && memberType.value == null -> "请选择出行人员".toast()
                    step == 3 && hobbies.isEmpty() -> "请选择旅行偏好".toast()
                    step == 4 && dateRange == null -> "请选择时间范围".toast()
                    step == 5 && taste.value == null -> "请选择口味偏好".toast()
                    // Reached only when the current step's answer is present, so each step can be
                    // left forward only once it is answered.
                    step < 5 -> step++
                    else -> {
                        // Step five can only be reached from step four with dateRange set, and
                        // nothing here resets it, so dateRange!! holds. labelDesc joins names with
                        // commas; two hobbies named X and Y give "X,Y".
                        val request = CreateTravelPlanRequest(
                            type = memberType.value?.code,
                            typeDesc = memberType.value?.name,
                            label = hobbies.joinToString(",", transform = EnumDataCodeText),
                            labelDesc = hobbies.joinToString(",") { it.name },
                            destinationRegionId = region.value?.id,
                            destinationRegionName = region.value?.name,
                            startDate = dateRange!!.first.toLocalDateString(),
                            endDate = dateRange!!.second.toLocalDateString(),
                            tastePreference = taste.value?.code,
                            tastePreferenceDesc = taste.value?.name,
                        )
                        // URI-encoding keeps slashes or question marks inside the JSON from
                        // splitting the route, so the whole request travels as one path segment
                        // after CREATE_TRAVEL_LOADING.
                        nav.navigate("${RouteConfig.CREATE_TRAVEL_LOADING}/${Uri.encode(JSONUtil.toJSON(request))}")
                    }
                }
            }
        ) {
            Text(text = if (step < 5) "下一步" else "生成行程", fontSize = 16.sp)
        }
    }
}

@Composable
private fun StepTitle(text: String) {
    Text(text = text, fontSize = 18.sp, fontWeight = FontWeight.W600, modifier = Modifier.padding(bottom = 12.dp))
}

/**
 * The shared chip for every step. Selected chips are filled with primaryColor and use white text;
 * unselected ones are white with a dividerColor border. Padding is applied after clickable, so the
 * padded area is also tappable.
 */
@Composable
private fun OptionItem(text: String, selected: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Text(
        text = text,
        color = if (selected) Color.White else primaryColor,
        modifier = modifier
            .background(if (selected) primaryColor else Color.White, RoundedCornerShape(8.dp))
            .border(1.dp, if (selected) primaryColor else dividerColor, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp)
    )
}

/**
 * 第一步：按名称搜索目的地
 */
@Composable
private fun StepOne(vm: CreateTravelViewModel, region: MutableState<Region?>) {
    // Starts from the chosen region's name, so returning to step one shows it. The value is
    // remembered inside StepOne, so typed text that was never selected is lost when the step is
    // left.
    var keyword by remember { mutableStateOf(region.value?.name ?: "") }
    // Set to true when a search is sent. Apart from the text shown below, only
    // StepOneRegionCollector also receives it.
    val isSearching = remember { mutableStateOf(false) }
    val regionList = remember { mutableStateOf<List<Region>?>(null) }
    // Collects for as long as StepOne is composed. A null list from the view model is mapped to an
    // empty list before it reaches the collector.
    LaunchedEffect(Unit) {
        vm.regionList.map { it ?: emptyList() }.collect(StepOneRegionCollector(isSearching, regionList))
    }
    StepTitle("你想去哪里？")
    OutlinedTextField(
        value = keyword,
        onValueChange = {
            keyword = it
            if (it.isBlank()) {
                // Blank text clears the results instead of searching, so whitespace alone never
                // sends a request.
                vm.clearRegionList()
            } else {
                // Every non-blank keystroke sends a search. The flag is set before the call, so
                // the indicator appears at once.
                isSearching.value = true
                vm.searchRegionByName(it)
            }
        },
        placeholder = { Text("搜索目的地") },
        singleLine = true,
        modifier = Modifier.fillMaxWidth()
    )
    region.value?.let { Text(text = "已选择：${it.name}", modifier = Modifier.padding(vertical = 8.dp)) }
    if (isSearching.value) Text(text = "搜索中...", color = secondaryColor)
    LazyColumn {
        // Tapping a result selects it and copies its name into the field. Assigning keyword
        // directly does not pass through onValueChange, so it starts no new search.
        items(regionList.value ?: emptyList()) { item ->
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        region.value = item
                        keyword = item.name ?: ""
                    }
                    .padding(vertical = 12.dp)
            ) {
                Text(text = item.name ?: "", color = primaryColor)
                // Joins the non-null parent name and country; parentName A and country B give "A ·
                // B", and two nulls give an empty line.
                Text(text = listOfNotNull(item.parentName, item.country).joinToString(" · "), color = secondaryColor, fontSize = 12.sp)
            }
        }
    }
}

/**
 * 第二步：出行人员（单选）
 */
@Composable
private fun StepTwo(list: List<EnumData>, currentSelected: MutableIntState, onMemberTypeSelected: (EnumData) -> Unit) {
    // StepTwoItemSelect is built from each row's index and item, together with the selection
    // callback and the shared index state.
    StepTitle("和谁一起出行？")
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        list.forEachIndexed { index, data ->
            OptionItem(
                text = data.name,
                selected = currentSelected.intValue == index,
                modifier = Modifier.fillMaxWidth(),
                onClick = StepTwoItemSelect(index, onMemberTypeSelected, data, currentSelected)
            )
        }
    }
}

/**
 * 第三步：旅行偏好（多选）
 */
@Composable
private fun StepThree(list: List<EnumData>, selected: List<EnumData>, onSelected: (EnumData) -> Unit) {
    // Uses in on the chosen list, so whether a chip shows as selected depends on EnumData's
    // equals.
    StepTitle("你喜欢怎样的旅行？")
    FlowRow(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        list.forEach { data ->
            OptionItem(text = data.name, selected = data in selected, onClick = StepThreeItemSelect(onSelected, data))
        }
    }
}

/**
 * 第四步：出行日期（2-7天，不早于今天）
 */
@Composable
private fun StepFour(dateRange: Pair<Long, Long>?, onChooseDate: () -> Unit) {
    // Formats both ends with toLocalDateString, for example "start - end", and shows a prompt
    // before a range exists. Tapping defers to onChooseDate.
    StepTitle("什么时候出发？")
    OptionItem(
        text = dateRange?.let { "${it.first.toLocalDateString()} - ${it.second.toLocalDateString()}" } ?: "选择出行日期",
        selected = dateRange != null,
        modifier = Modifier.fillMaxWidth(),
        onClick = onChooseDate
    )
}

/**
 * 第五步：口味偏好（单选）
 */
@Composable
private fun StepFive(list: List<EnumData>, currentSelected: MutableIntState, onTasteSelected: (EnumData) -> Unit) {
    // Same index-based single choice as StepTwo, except that each chip sits inside its own
    // full-width Row.
    StepTitle("你的口味偏好？")
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        list.forEachIndexed { index, data ->
            Row(modifier = Modifier.fillMaxWidth()) {
                OptionItem(
                    text = data.name,
                    selected = currentSelected.intValue == index,
                    modifier = Modifier.fillMaxWidth(),
                    onClick = StepFiveRowItemSelect(index, onTasteSelected, data, currentSelected)
                )
            }
        }
    }
}

/**
 * 日期范围选择弹窗（Material3 DateRangePicker），回调的时间为 UTC 零点毫秒
 */
@Composable
fun ChooseDateDialog(onDismissRequest: () -> Unit, callback: (Long, Long) -> Unit) {
    // start and end are overwritten from the picker state on every recomposition of this dialog,
    // and ChooseDateDialogConfirm is built from those holders together with callback.
    val state = rememberDateRangePickerState()
    val start = remember { mutableStateOf<Long?>(null) }
    val end = remember { mutableStateOf<Long?>(null) }
    start.value = state.selectedStartDateMillis
    end.value = state.selectedEndDateMillis
    DatePickerDialog(
        onDismissRequest = ChooseDateDialogDismiss(onDismissRequest),
        confirmButton = {
            TextButton(onClick = ChooseDateDialogConfirm(callback, start, end), content = ComposableSingletonsCreateTravelScreenKt.`lambda-2`)
        },
        dismissButton = {
            TextButton(onClick = ChooseDateDialogDismiss(onDismissRequest), content = ComposableSingletonsCreateTravelScreenKt.`lambda-1`)
        }
    ) {
        // The mode toggle is hidden, so only calendar input is offered. weight(1f) lets the picker
        // fill the dialog space above the buttons.
        DateRangePicker(
            state = state,
            title = ComposableSingletonsCreateTravelScreenKt.`lambda-3`,
            headline = { ChooseDateDialogRangeLabel(state)() },
            showModeToggle = false,
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * 日期范围选择弹窗（日历），回调的时间为本地时区零点毫秒
 */
@Composable
fun ChooseDateDialog2(onDismissRequest: () -> Unit, callback: (Long, Long) -> Unit) {
    // Receives the dates the calendar reports through confirmSelectionChange and is passed to
    // ChooseDateDialog2Confirm with callback.
    val selectedList = remember { mutableStateOf<List<LocalDate>>(emptyList()) }
    // Period mode selects one continuous range of days rather than separate single days.
    val state = rememberSelectableCalendarState(
        initialSelectionMode = SelectionMode.Period,
        confirmSelectionChange = ChooseDateDialog2SelectionChanged(selectedList)
    )
    // A plain Dialog with its own white rounded panel wraps the calendar.
    Dialog(onDismissRequest = ChooseDateDialog2Dismiss(onDismissRequest)) {
        Column(
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(16.dp))
                .padding(16.dp)
        ) {
            SelectableCalendar(calendarState = state)
            // Right-aligned, with dismiss placed before confirm.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = ChooseDateDialog2Dismiss(onDismissRequest), content = ComposableSingletonsCreateTravelScreenKt.`lambda-4`)
                TextButton(onClick = ChooseDateDialog2Confirm(callback, selectedList), content = ComposableSingletonsCreateTravelScreenKt.`lambda-5`)
            }
        }
    }
}

@Preview
@Composable
fun CreateTravelScreenPreview() {
    // Renders the preview inside the app theme, so it uses the shared color scheme.
    YingTuTravelTheme(ComposableSingletonsCreateTravelScreenKt.`lambda-6`)
}
