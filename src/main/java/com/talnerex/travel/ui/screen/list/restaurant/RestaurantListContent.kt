/*
 * Fills a lazy list with one of three states chosen from the refreshing flag and the current
 * restaurants. Refreshing with no restaurants shows one placeholder item, idle with none shows
 * another, and otherwise each restaurant becomes a row followed by a 10dp spacer. Each row opens
 * the detail screen, or asks the view model to check for a duplicate before adding the restaurant.
 * That check reports back through three callbacks: a duplicate raises the shared dialog flag, an
 * error is shown as a toast, and success closes this screen.
 */
package com.talnerex.travel.ui.screen.list.restaurant

import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.talnerex.travel.data.model.Restaurant
import com.talnerex.travel.extension.toast
import com.talnerex.travel.ui.screen.list.components.RestaurantListItem
import com.talnerex.travel.ui.screen.list.restaurant.viewmodel.RestaurantViewModel

class RestaurantListContent(
    private val isRefreshing: State<Boolean>,
    private val restaurants: State<List<Restaurant>>,
    private val navController: NavController,
    private val summaryId: Long,
    private val date: String,
    private val preId: Long?,
    private val vm: RestaurantViewModel,
    private val isShowDuplicateResource: MutableState<Boolean>,
    private val currentRestaurant: MutableState<Restaurant?>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        when {
            // The branches are tested in order, so once any restaurants exist the else branch wins
            // and the rows stay shown even during a refresh.
            isRefreshing.value && restaurants.value.isEmpty() -> {
                lazyColumn.item(content = ComposableSingletonsRestaurantListScreenKt.lambda_1)
            }

            !isRefreshing.value && restaurants.value.isEmpty() -> {
                lazyColumn.item(content = ComposableSingletonsRestaurantListScreenKt.lambda_2)
            }

            else -> {
                // A null key leaves each row keyed by its position, so its remembered state
                // follows the index rather than the restaurant.
                lazyColumn.items(
                    restaurants.value,
                    key = null,
                    contentType = { null },
                    itemContent = { restaurant ->
                        RestaurantListItem(
                            restaurant, {
                                // The route carries the row's id, followed by the same summaryId,
                                // date and preId that every row uses.
                                navController.navigate("restaurantDetail/${restaurant.id}/$summaryId/$date/$preId/list")
                            }, {
                                // Rows whose restaurant has no id do nothing on add; the check
                                // below then reads the id with !!, which relies on this test.
                                if (restaurant.id != null) {
                                    vm.checkResourceDuplicate(
                                        summaryId,
                                        date,
                                        preId,
                                        restaurant.id!!,
                                        {
                                            // Records which restaurant caused the duplicate
                                            // alongside the flag, so whatever shows the dialog
                                            // knows which one it concerns.
                                            isShowDuplicateResource.value = true
                                            currentRestaurant.value = restaurant
                                        },
                                        {
                                            // Whatever value this callback receives is shown
                                            // directly as a toast.
                                            it.toast()
                                        },
                                        {
                                            "加入成功".toast()
                                            // Leaves this list once the toast is shown, returning
                                            // to the previous screen in the back stack.
                                            navController.popBackStack()
                                        }
                                    )
                                }
                            }
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                    }
                )
            }
        }
    }
}
