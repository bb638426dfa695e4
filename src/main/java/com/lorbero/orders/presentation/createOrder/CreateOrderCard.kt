/*
 * Builds the order-creation card: a rounded, elevated surface that fills the width and 95% of the
 * height. Inside, a scrolling area holds the category tabs and the product grid, and below it sit
 * a fixed order footer and a statistics row. User actions go to CreateOrderViewModel: changing tab
 * sets the active category by name, tapping a product raises its quantity, long-pressing lowers
 * it, and saving calls saveOrder. The clear action from the header does not empty the cart here;
 * it only sets showDialog to true, leaving the decision to whoever owns that state.
 */
package com.lorbero.orders.presentation.createOrder

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.lorbero.orders.data.model.TablesItem

@Composable
private fun CreateOrderCard(
    scroll: ScrollState,
    cart: State<List<CreateOrderDataTags>>,
    showDialog: MutableState<Boolean>,
    createOrderViewModel: CreateOrderViewModel,
    settingSummary: State<SettingSummary>,
    coupon: MutableState<String>,
    isCouponApplied: State<Boolean>,
    couponError: State<String>,
    customerName: MutableState<String>,
    whatsapp: MutableState<String>,
    tables: State<List<TablesItem>>,
    table: MutableState<String>,
    focus: FocusManager,
    paymentMethod: MutableState<String>,
    isParcel: MutableState<Boolean>,
    notes: MutableState<String>,
) =
    Card(
        modifier =
            Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.95f)
                .padding(8.dp),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp),
    ) {

        // The inner column takes weight 1f, so it is measured after the footer and statistics row
        // and gets only the height they leave. Only that part scrolls, which keeps the footer
        // pinned at the bottom.
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            // ===== Scrollable Content =====
            Column(
                modifier =
                    Modifier
                        .weight(1f)
                        .verticalScroll(scroll)
                        .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // Reading cart.value here makes the card recompose whenever the cart list changes.
                // The tab callback passes category.name, so the view model receives a name string
                // rather than the category object.
                ProductCategoryHeaderWithTabRow(
                    cart.value.isNotEmpty(),
                    onClearCart = {
                        showDialog.value = true
                    },
                    onTabChanged = { category ->
                        createOrderViewModel.setActiveCategory(category.name)
                    },
                )

                // Products are addressed by uniqueId: one tap adds one unit, and one long press
                // removes one.
                CreateOrderProductGrid(
                    onClick = {
                        createOrderViewModel.increaseQuantity(it.uniqueId)
                    },
                    onLongPress = {
                        createOrderViewModel.decreaseQuantity(it.uniqueId)
                    },
                )
            }
            // onPressQuantityIcon receives an Int. Only 0 is handled, and it clears the cart at
            // once, without the dialog the header goes through. Any other value does nothing
            // because the when has no else branch.
            CreateOrderFooter(cart.value, onSaveOrder = {
                createOrderViewModel.saveOrder()
            }, onPressQuantityIcon = {
                when(it) {
                    0 -> createOrderViewModel.clearCart()
                }
            })

            // The border colour is chosen against the theme's primary colour. If isDarkColor
            // reports primary as dark, the border is white; otherwise it is black.
            StatisticsFooterRow(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .border(
                            width = 1.dp,
                            color =
                                if (MaterialTheme.colorScheme.primary
                                        .isDarkColor()
                                ) {
                                    Color.White
                                } else {
                                    Color.Black
                                },
                        ),
            )
        }
    }
