package com.lorbero.orders.util

/**
 * Test examples for Gujarati text transliteration
 * Use these examples to test the transliteration functionality
 */
object GujaratiTextTest {
    
    val sampleGujaratiTexts = listOf(
        "",
        "", "",
        "", "",
        "", "", "",
        "", "", "",
        "", "", "",
        ""
    )
    
    /**
     * Test transliteration functionality
     */
    fun testTransliteration() {
        println("=== Gujarati Text Transliteration Test ===")
        
        sampleGujaratiTexts.forEach { text ->
            val transliterated = GujaratiTextHandler.transliterateToRoman(text)
            val prepared = GujaratiTextHandler.prepareForPrinting(text)
            val containsGujarati = GujaratiTextHandler.containsGujarati(text)
            
            println("Original: $text")
            println("Transliterated: $transliterated")
            println("Prepared for printing: $prepared")
            println("Contains Gujarati: $containsGujarati")
            println("---")
        }
        
        // Test mixed text (Gujarati + English)
        val mixedText = "Hello નમસ્તે World ધન્યવાદ!"
        println("\nMixed text test:")
        println("Original: $mixedText")
        println("Prepared: ${GujaratiTextHandler.prepareForPrinting(mixedText)}")
        println("Contains Gujarati: ${GujaratiTextHandler.containsGujarati(mixedText)}")
    }
    
    /**
     * Generate sample receipt with Gujarati text for testing
     */
    fun generateSampleGujaratiReceipt(): String {
        val receipt = StringBuilder()
        
        receipt.appendLine("મારી દુકાન") // My shop
        receipt.appendLine("અમદાવાદ, ગુજરાત") // Ahmedabad, Gujarat
        receipt.appendLine("ફોન: ૯૮૭૬૫૪૩૨૧૦") // Phone: 9876543210
        receipt.appendLine("=".repeat(32))
        receipt.appendLine("ઓર્ડર નંબર: ૧૨૩") // Order Number: 123
        receipt.appendLine("-".repeat(32))
        receipt.appendLine("ચા - ૨ x ૧૦ = ૨૦") // Tea - 2 x 10 = 20
        receipt.appendLine("કોફી - ૧ x ૧૫ = ૧૫") // Coffee - 1 x 15 = 15
        receipt.appendLine("-".repeat(32))
        receipt.appendLine("કુલ: ૩૫ રૂપિયા") // Total: 35 Rupees
        receipt.appendLine("ગ્રાહક: રાજેશ પટેલ") // Customer: Rajesh Patel
        receipt.appendLine("")
        
        return receipt.toString()
    }
}
