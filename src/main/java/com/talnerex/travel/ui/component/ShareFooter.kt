/*
 * Draws one footer row for shared content, with a fixed two-line caption on the left and, only
 * when a QR bitmap is supplied, that image at 72dp on the right.
 */
package com.talnerex.travel.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * qrBitmap has no default, so callers must pass it explicitly; null is accepted and simply leaves
 * the image out.
 */
@Composable
fun ShareFooter(
    modifier: Modifier = Modifier,
    qrBitmap: ImageBitmap?
) {
    // SpaceBetween pushes the caption to the start and the image to the end, and Bottom alignment
    // lines up the caption's last line with the image's lower edge.
    Row(
        modifier = modifier
            .padding(10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom
    ) {
        Text(
            text = "应途\n专为度假而生",
            fontSize = 13.sp
        )
        // With a null bitmap the row holds only the caption, which stays at the start.
        qrBitmap?.let {
            Image(
                bitmap = it,
                contentDescription = null,
                modifier = Modifier.size(72.dp)
            )
        }
    }
}
