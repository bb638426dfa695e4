package com.lorbero.orders.testing

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.printToString

/**
 * Polls in real time, letting the main looper run in between: the backend answers in real time,
 * while Compose's waitUntil runs on its own clock. On a timeout the screen's tree is printed.
 */
fun ComposeTestRule.eventually(what: String, timeoutMillis: Long = 15_000, check: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!check()) {
        if (System.currentTimeMillis() > end) {
            println("DUMP waiting for $what:\n" + onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
            throw AssertionError("timed out waiting for $what")
        }
        Thread.sleep(50)
        waitForIdle()
    }
}

/** Waits for a node with this text, scrolling to it: in a lazy list, rows below the screen exist once scrolled to. */
fun ComposeTestRule.waitForInList(text: String) = waitUntil(10_000) {
    runCatching { onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text)) }
    onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
}

/** Clicks the node with this text once it is there, scrolled into view. */
fun ComposeTestRule.clickInList(text: String) {
    waitForInList(text)
    onNodeWithText(text).performScrollTo().performClick()
}
