package com.lorbero.orders.presentation.settings

import android.app.Activity

import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.lorbero.orders.presentation.language.LanguageViewModel

@Composable
@OptIn(ExperimentalMaterial3Api::class)
private fun GujaratiLanguageChip(
    activity:          Activity?,
    languageViewModel: LanguageViewModel,
    currentLanguage:   State<String>,
) {
    // Selection depends only on the stored code equalling "gu", not on the activity being present.
    val selected = currentLanguage.value == "gu"
    // With a null activity the tap is ignored, since setLanguage needs an Activity.
    FilterChip(
        selected    = selected,
        onClick     = { activity?.let { languageViewModel.setLanguage("gu", it) } },
        label       = { Text("ગુજરાતી") },
        modifier    = Modifier.wrapContentWidth()
    )
}
