/*
 * Lets the signed-in user edit their name and birth date and send them to the server. The screen
 * keeps its own copy of the User, loaded once from UserManager. Both the name field and the date
 * dialog write into that copy, never into UserManager directly. Only when editUserProfile invokes
 * its callback does the save button store that same copy with UserManager.saveUser, show a toast
 * and pop back. The date dialog is shown by a boolean flag, and its handlers are built from the
 * state holders they change.
 */
package com.talnerex.travel.ui.screen.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talnerex.travel.data.model.User
import com.talnerex.travel.extension.toast
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.router.LocalNavController
import com.talnerex.travel.ui.component.TopBar
import com.talnerex.travel.ui.screen.mine.viewmodel.EditProfileViewModel
import kotlinx.coroutines.launch

/**
 * 编辑资料：名字与生日，保存到服务器并更新本地保存的用户。
 */
@Composable
fun EditProfileScreen() {
    val navController = LocalNavController.current
    val viewModel: EditProfileViewModel = viewModel()
    val scope = rememberCoroutineScope()
    // Stays null until the LaunchedEffect below loads the user.
    val userInfoState = remember { mutableStateOf<User?>(null) }
    val showBirthDatePickerState = remember { mutableStateOf(false) }
    // Remembered here rather than inside the dialog, so it survives the dialog closing. It is
    // passed to BirthDatePickConfirm together with the user and flag states.
    val datePickerState = rememberDatePickerState()

    // Keyed on Unit, so getUser runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        userInfoState.value = UserManager.getUser()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        TopBar(title = "编辑资料") {
            navController.popBackStack()
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text("名字", fontSize = 14.sp, color = Color(0xFF9E9E9E))
            // Each keystroke replaces the whole User through copy. While userInfoState is still
            // null, the ?. turns an edit into a no-op and the field stays empty.
            OutlinedTextField(
                value = userInfoState.value?.name ?: "",
                onValueChange = { userInfoState.value = userInfoState.value?.copy(name = it) },
                singleLine = true,
                shape = RoundedCornerShape(10.dp),
                modifier = Modifier.fillMaxWidth()
            )
            Text("生日", fontSize = 14.sp, color = Color(0xFF9E9E9E))
            // The whole row is the tap target that opens the date dialog. The label shows the
            // stored birthDate, or the prompt when birthDate is null or blank.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .background(Color(0xFFF6F6F6), RoundedCornerShape(10.dp))
                    .clickable { showBirthDatePickerState.value = true }
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    userInfoState.value?.birthDate?.takeIf { it.isNotBlank() } ?: "请选择生日",
                    fontSize = 16.sp, fontWeight = FontWeight.W500
                )
            }
        }
        // Takes the remaining height, which pushes the save button to the bottom of the column.
        Spacer(modifier = Modifier.weight(1f))
        // A tap before the user has loaded returns early and sends nothing. The copy that is sent
        // is the same object that is later written to the local store.
        Button(
            onClick = {
                val user = userInfoState.value ?: return@Button
                viewModel.editUserProfile(user) {
                    // The launch is bound to rememberCoroutineScope, so the save, toast and
                    // navigation are cancelled once the screen leaves composition.
                    scope.launch {
                        UserManager.saveUser(user)
                        toast("保存成功")
                        navController.popBackStack()
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .height(52.dp)
        ) {
            Text("保存", fontSize = 16.sp)
        }
    }

    // Placed outside the Column so the dialog overlays the whole screen. It stays open until
    // showBirthDatePickerState is set back to false.
    if (showBirthDatePickerState.value) {
        DatePickerDialog(
            onDismissRequest = HideBirthDatePicker(showBirthDatePickerState),
            confirmButton = {
                TextButton(onClick = BirthDatePickConfirm(datePickerState, userInfoState, showBirthDatePickerState)) {
                    Text("确定")
                }
            },
            dismissButton = {
                TextButton(onClick = HideBirthDatePicker(showBirthDatePickerState), content = cancelLabel)
            }
        ) {
            DatePicker(state = datePickerState)
        }
    }
}
