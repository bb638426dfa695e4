package com.lorbero.orders.presentation.settings

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

/**
 * Card pairs with 3: checked only when defaultPaymentMethod equals 3, and tapping it again resends
 * 3 instead of clearing the choice.
 */
private class PaymentMethodChip3(private val viewModel: SettingsViewModel, private val uiState: State<SettingsUiState>) : @Composable (LazyItemScope.() -> Unit) {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        FilterChip(uiState.value.defaultPaymentMethod == 3, { viewModel.onPaymentMethodChanged(3) }, leadingIcon = {
        }, label = { com.lorbero.orders.presentation.settings.LabelText(androidx.compose.ui.res.stringResource(com.lorbero.orders.R.string.payment_method_card)) }, modifier = Modifier.wrapContentWidth())
    }
}
