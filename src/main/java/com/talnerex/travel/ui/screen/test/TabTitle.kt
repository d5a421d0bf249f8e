/*
 * Draws a tab's title as plain text inside a column.
 */
package com.talnerex.travel.ui.screen.test

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun ColumnScope.TabTitle(screen:TabScreen){
                Text(screen.title)
            }
