/*
 * Opens the JiGuang custom login dialog through OneLoginUtils, passing a NavLogin for the same
 * NavController and LogToken as the two action arguments.
 */
package com.talnerex.travel.router

import android.content.Context
import android.content.res.Configuration

import androidx.navigation.NavController

import com.talnerex.travel.utils.OneLoginUtils

class LoginDialog(
    private val context: Context,
    private val configuration: Configuration,
    private val navController: NavController
) :
    ()->Unit{
    override fun invoke() {
         OneLoginUtils.customLoginDialogJiGuang(context, configuration, NavLogin(navController), LogToken)
    }
}
