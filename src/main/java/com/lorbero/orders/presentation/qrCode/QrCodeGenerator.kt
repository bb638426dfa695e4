/*
 * Renders a QR code for a given URL, with buttons to copy the URL, share it and continue.
 * QrCodeViewModel builds the bitmap once per URL, and remember caches it in composition. Copy and
 * share call Android services directly through the current context. The Next button calls onBack,
 * so where the user goes next is up to the caller.
 */
package com.lorbero.orders.presentation.qrCode

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * The store's ordering link as a QR code, with copy and share; Next leaves through onBack.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QrCodeGenerator(
    url: String,
    onBack: () -> Unit,
    viewModel: QrCodeViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // An empty link has nothing to encode, so no image is drawn for it.
    val qrBitmap = remember(url) {
        // 512 is the bitmap's size in pixels, and it is drawn scaled into a 240 dp box below.
        // remember(url) reruns the encoding only when url changes, and isBlank also catches
        // strings made only of whitespace.
        if (url.isBlank()) null else viewModel.generateQrCode(url, 512).asImageBitmap()
    }

    Scaffold(
        topBar = { TopAppBar(title = { Text("Store QR Code") }) }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // With no bitmap the image is left out entirely, and Arrangement.Center moves the link
            // text and buttons up.
            qrBitmap?.let {
                Image(
                    bitmap = it,
                    contentDescription = "QR code",
                    modifier = Modifier
                        .size(240.dp)
                        .testTag("qr_code_image")
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            Text(text = url, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(24.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // The clip is labelled Store URL and holds the url as plain text; the toast is
                // shown right after setPrimaryClip returns.
                OutlinedButton(
                    onClick = {
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("Store URL", url))
                        Toast.makeText(context, "Link copied", Toast.LENGTH_SHORT).show()
                    },
                    content = copyButtonContent
                )
                // Sends the url as plain text through a chooser with no title, so the user picks
                // which app receives it.
                OutlinedButton(
                    onClick = {
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, url)
                        }
                        context.startActivity(Intent.createChooser(intent, null))
                    },
                    content = shareButtonContent
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            // The button is labelled Next on screen but is wired to onBack, so its destination
            // depends on the caller.
            Button(onClick = onBack, modifier = Modifier.fillMaxWidth(), content = nextButtonContent)
        }
    }
}
