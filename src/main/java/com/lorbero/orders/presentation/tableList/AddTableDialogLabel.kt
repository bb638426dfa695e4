package com.lorbero.orders.presentation.tableList

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lorbero.orders.R

/** Text of the add table dialog's button: "edit" when editing, "add" otherwise. */
class AddTableDialogLabel(val isEdit: Boolean) {

    @Composable
    operator fun invoke(scope: RowScope) {
        // The label is fixed by isEdit at construction, so switching between edit and add needs a
        // new instance.
        Text(text = if (isEdit) {
            stringResource(id = R.string.edit)
        } else {
            stringResource(id = R.string.add)
        }
        )
    }
}
