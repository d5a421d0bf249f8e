/*
 * Draws a bottom-sheet comment dialog that lists comments, loads more on scroll, and has a
 * one-line input bar for sending a new comment. A null comments list shows shimmer placeholders,
 * an empty one shows a centred empty-state text, and anything else goes into a lazy list of
 * CommentCard rows. The caller owns the data: each new comments list is copied into local state
 * and clears the input, reaching the list end asks for more through onSwipeBottom, and the send
 * button hands the text to onConfirm. The input bar sits over the list, so its measured height is
 * fed back as the list's bottom padding.
 */
package com.talnerex.travel.ui.component

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.valentinilk.shimmer.shimmer
import com.talnerex.travel.R
import com.talnerex.travel.data.model.Comment
import com.talnerex.travel.data.model.User
import com.talnerex.travel.global.UserManager
import com.talnerex.travel.ui.theme.shimmerColor
import com.talnerex.travel.utils.keyboardHeightFlow

/**
 * Here comments == null means still loading, isSending locks the input and swaps the send label
 * for a spinner, and isLast turns off both the trailing shimmer row and the onSwipeBottom trigger.
 */
@Composable
fun CommunityCommonDialog(
  comments: List<Comment>?,
  isSending: Boolean = false,
  isLast: Boolean = false,
  modifier: Modifier = Modifier,
  onDismissRequest: () -> Unit,
  onDeleteComment: (Comment) -> Unit = {},
  onSwipeBottom: () -> Unit = {},
  onConfirm: (String) -> Unit,
) {
  // Starts at 0.dp until the flow emits, and is only used to pick the input row's bottom padding.
  val imeHeight by keyboardHeightFlow().collectAsState(0.dp)
  val density = LocalDensity.current
  // Has a floor of 8.dp, so a bottom inset of 0 px still gives 8.dp.
  val navigationBarsHeight =
    with(density) {
      WindowInsets.navigationBars.getBottom(this).toDp().coerceAtLeast(8.dp)
    }
  // Local copy of comments, replaced in full by the LaunchedEffect keyed on comments.
  val mComments = remember { mutableStateListOf<Comment>() }
  val currentUser = remember { mutableStateOf<User?>(null) }
  // Pixel height of the input bar, 0 until its first measure.
  var inputHeight by remember { mutableIntStateOf(0) }
  val value = remember { mutableStateOf("") }
  val commentColumnState = rememberLazyListState()

  // snapshotFlow emits only when the Boolean changes, so onSwipeBottom fires once per arrival at
  // the end and not on every scroll frame.
  LaunchedEffect(commentColumnState) {
    // Emits whether the last item of the list is visible
    snapshotFlow {
      val layoutInfo = commentColumnState.layoutInfo
      val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()
      // With 10 comments plus the trailing shimmer, totalItemsCount is 11, so this is true once
      // index 10 is laid out; an empty layout has no last item and gives false.
      lastVisible != null && lastVisible.index == layoutInfo.totalItemsCount - 1
    }
      .collect { isToLast ->
        if (isToLast && !isLast) {
          onSwipeBottom()
        }
      }
  }

  // Until this resolves currentUser is null, so isCurrentUser compares each commentUid against
  // null.
  LaunchedEffect(Unit) {
    currentUser.value = UserManager.getUser()
  }

  // Runs on every new comments instance, so a refreshed list after a send also empties the input
  // field.
  LaunchedEffect(comments) {
    mComments.clear()
    comments?.let { mComments.addAll(it) }
    value.value = ""
  }

  // imePadding lifts the whole dialog above the soft keyboard.
  MyDialog(
    modifier = modifier.imePadding(),
    title = "全部评论",
    isStickyToEdge = true,
    haveDefaultPadding = false,
    onDismissRequest = onDismissRequest,
  ) {
    // Stacks the content and the input bar in one Box capped at 600.dp; animateContentSize smooths
    // the height change between the loading, empty and list states.
    Box(
      modifier = Modifier
        .animateContentSize()
        .wrapContentHeight()
        .heightIn(max = 600.dp)
        .fillMaxWidth(),
      contentAlignment = Alignment.TopStart
    ) {
      // The null check has to come first so that loading shows shimmer rather than the empty-state
      // text.
      when {
        comments == null -> {
          Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
          ) {
            // Three placeholder rows, then a spacer that leaves room for the overlaid input bar.
            repeat(3) { CommentShimmer() }
            Spacer(modifier = Modifier.height(80.dp))
          }
        }

        mComments.isEmpty() -> {
          Text(
            modifier = Modifier
              .fillMaxWidth()
              .padding(top = 60.dp, bottom = 160.dp),
            text = "暂无评论",
            fontWeight = FontWeight.W600,
            fontSize = 16.sp,
            color = shimmerColor,
            textAlign = TextAlign.Center
          )
        }

        else -> {
          // Bottom padding converts the measured bar height to dp, e.g. 168 px at density 3 gives
          // 56.dp, so the last card is not hidden under the bar.
          LazyColumn(
            modifier = Modifier
              .padding(bottom = with(density) { inputHeight.toDp() })
              .padding(horizontal = 16.dp),
            state = commentColumnState
          ) {
            items(mComments) { comment ->
              CommentCard(
                comment = comment,
                isCurrentUser = comment.commentUid == currentUser.value?.uid,
                onDelete = onDeleteComment
              )
            }
            // This shimmer row counts toward totalItemsCount, so scrolling it into view is what
            // triggers onSwipeBottom.
            if (!isLast) {
              item { CommentShimmer() }
            }
          }
        }
      }

      // onSizeChanged writes inputHeight, which reaches the LazyColumn padding on the next
      // recomposition.
      Column(
        modifier = Modifier
          .align(Alignment.BottomCenter)
          .fillMaxWidth()
          .background(Color.White)
          .onSizeChanged { size ->
            inputHeight = size.height
          }
      ) {
        HorizontalDivider(
          modifier = Modifier.fillMaxWidth(),
          color = Color(0xFFF6F6F6)
        )

        // Bottom padding is the navigation bar height while the keyboard is open and 8.dp
        // otherwise.
        Row(
          modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .padding(
              bottom = if (imeHeight > 0.dp) navigationBarsHeight else 8.dp
            ),
          horizontalArrangement = Arrangement.spacedBy(
            space = 16.dp,
          ),
          verticalAlignment = Alignment.CenterVertically
        ) {
          // onValueChange strips newlines, so pasted "a\nb" becomes "ab"; together with singleLine
          // the text stays on one line.
          BasicTextField(
            value = value.value,
            onValueChange = {
              value.value = it.replace("\n", "")
            },
            modifier = Modifier.weight(1f),
            enabled = !isSending,
            textStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.W500),
            decorationBox = { innerTextField ->
              if (value.value.isEmpty()) {
                Text(
                  text = "说点什么...",
                  color = Color(0xFF9B9E9E),
                  fontSize = 16.sp,
                  fontWeight = FontWeight.W500
                )
              }
              innerTextField()
            },
            singleLine = true
          )
          // Null indication means the send tap shows no ripple.
          Box(
            modifier = Modifier
              .clickable(interactionSource = null, indication = null) {
                // An empty string and taps while isSending are blocked; whitespace-only text is
                // still sent.
                if (value.value.isEmpty() || isSending) {
                  return@clickable
                }
                onConfirm(value.value)
              },
            contentAlignment = Alignment.Center
          ) {
            if (isSending) {
              CircularProgressIndicator(modifier = Modifier.size(26.dp), strokeWidth = 3.dp)
            } else {
              // The label turns grey while the field is empty, matching the empty-string guard in
              // the click handler.
              Text(
                text = "发送",
                color = if (value.value.isEmpty()) Color(0xFF9E9E9E) else Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.W500
              )
            }
          }
        }
      }
    }
  }
}

/**
 * Shows one comment as an avatar, a name with a badge for the current user, up to three lines of
 * text, and a time. A long press deletes the user's own comment through onDelete, or copies
 * someone else's text to the clipboard.
 */
@Composable
fun CommentCard(
  comment: Comment,
  isCurrentUser: Boolean = false,
  modifier: Modifier = Modifier,
  onDelete: (Comment) -> Unit = {},
) {
  val manager = LocalClipboardManager.current
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.spacedBy(8.dp),
    verticalAlignment = Alignment.Top
  ) {
    // The default avatar drawable serves as both the loading placeholder and the error image.
    AsyncImage(
      modifier = Modifier
        .clip(CircleShape)
        .size(36.dp)
        .background(Color(0xFFF6F6F6)),
      placeholder = painterResource(id = R.drawable.ic_default_avatar),
      error = painterResource(id = R.drawable.ic_default_avatar),
      model = comment.commentUserPortrait,
      contentDescription = comment.commentUserName,
      contentScale = ContentScale.Crop
    )
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .pointerInput(comment, isCurrentUser) {
          detectTapGestures(
            onLongPress = {
              if (isCurrentUser) {
                onDelete(comment)
              } else {
                // A null commentContent copies an empty string.
                manager.setText(AnnotatedString(comment.commentContent ?: ""))
              }
            }
          )
        },
      verticalArrangement = Arrangement.spacedBy(2.dp),
      horizontalAlignment = Alignment.Start
    ) {
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Text(
          modifier = Modifier.alignByBaseline(),
          text = comment.commentUserName ?: "未知用户",
          color = Color(0xFF9E9E9E),
          fontSize = 14.sp,
          fontWeight = FontWeight.W400
        )

        // The "me" badge is drawn only for comments matched to the current user.
        if (isCurrentUser) {
          Box(
            modifier = Modifier
              .background(
                color = Color.Black,
                shape = RoundedCornerShape(8.dp)
              )
              .padding(horizontal = 8.dp, vertical = 0.dp),
            contentAlignment = Alignment.TopStart
          ) {
            Text(
              text = "我",
              color = Color.White,
              fontSize = 11.sp,
              fontWeight = FontWeight.W400,
              lineHeight = 11.sp
            )
          }
        }
      }

      // Long comments are cut to three lines with an ellipsis.
      Text(
        text = comment.commentContent ?: "",
        color = Color(0xFF323232),
        fontSize = 14.sp,
        fontWeight = FontWeight.W400,
        overflow = TextOverflow.Ellipsis,
        maxLines = 3
      )
      Text(
        text = comment.createTime ?: "未知时间",
        color = Color(0xFFCCCCCC),
        fontSize = 13.sp,
        fontWeight = FontWeight.W400,
      )

      // Each card ends with its own divider, so the list needs no separators between items.
      HorizontalDivider(
        modifier = Modifier.padding(vertical = 10.dp),
        color = Color(0xFFF6F6F6)
      )
    }
  }
}

/**
 * Placeholder row shaped like CommentCard: a 36.dp shimmer circle for the avatar and a 36.dp
 * rounded bar filling the remaining width.
 */
@Composable
private fun CommentShimmer(
  modifier: Modifier = Modifier,
) {
  Row(
    modifier = modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.spacedBy(8.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    Box(
      modifier = Modifier
        .shimmer()
        .clip(CircleShape)
        .background(shimmerColor)
        .size(36.dp)
    )
    Box(
      modifier = Modifier
        .shimmer()
        .weight(1f)
        .clip(RoundedCornerShape(8.dp))
        .background(shimmerColor)
        .height(36.dp)
    )
  }
}

/**
 * isLast keeps its default of false, so the preview also shows the trailing shimmer row under the
 * single comment.
 */
@Preview
@Composable
private fun Preview() {
  CommunityCommonDialog(
    comments = listOf(
      Comment(
        commentContent = "好厉害",
        commentUserName = "SampleUser",
        commentUserPortrait = "https://images.example/avatar.jpg",
        createTime = "2个小时前",
      )
    ),
    onDismissRequest = {},
    onConfirm = {}
  )
}
