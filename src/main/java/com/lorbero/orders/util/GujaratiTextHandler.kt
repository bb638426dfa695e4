package com.lorbero.orders.util

/**
 * Utility class to handle Gujarati text for thermal printing
 * by transliterating it to Roman script.
 */
object GujaratiTextHandler {
    
    /**
     * Gujarati to Roman transliteration mapping
     */
    private val gujaratiToRomanMap = mapOf(
        // Vowels
        'અ' to "", 'આ' to "aa", 'ઇ' to "", 'ઈ' to "ii",
        'ઉ' to "", 'ઊ' to "uu", 'ઋ' to "",
        'એ' to "", 'ઐ' to "", 'ઓ' to "", 'ઔ' to "",
        
        // Consonants
        'ક' to "", 'ખ' to "", 'ગ' to "", 'ઘ' to "", 'ઙ' to "",
        'ચ' to "", 'છ' to "chha", 'જ' to "", 'ઝ' to "", 'ઞ' to "",
        'ટ' to "", 'ઠ' to "", 'ડ' to "", 'ઢ' to "", 'ણ' to "",
        'ત' to "", 'થ' to "", 'દ' to "", 'ધ' to "", 'ન' to "",
        'પ' to "", 'ફ' to "", 'બ' to "", 'ભ' to "", 'મ' to "",
        'ય' to "", 'ર' to "", 'લ' to "", 'વ' to "",
        'શ' to "sha", 'ષ' to "sha", 'સ' to "", 'હ' to "", 'ળ' to "",
        
        // Vowel signs (matras)
        'ા' to "aa", 'િ' to "", 'ી' to "ii", 'ુ' to "", 'ૂ' to "uu",
        'ૃ' to "", 'ે' to "", 'ૈ' to "", 'ો' to "", 'ૌ' to "",
        
        // Numbers
        '૦' to "0", '૧' to "1", '૨' to "2", '૩' to "3", '૪' to "4",
        '૫' to "5", '૬' to "6", '૭' to "7", '૮' to "8", '૯' to "9",
        
        // Additional characters
        '્' to "", 'ં' to "", 'ઃ' to "", '\u0abc' to "",
        'ૐ' to ""
    )
    
    /**
     * Converts Gujarati text to Roman script for better printing compatibility
     */
    fun transliterateToRoman(gujaratiText: String): String {
        val result = StringBuilder()
        var i = 0
        
        while (i < gujaratiText.length) {
            val char = gujaratiText[i]
            
            when {
                // Check if character exists in mapping
                gujaratiToRomanMap.containsKey(char) -> {
                    result.append(gujaratiToRomanMap[char])
                }
                // Handle space and common characters
                char.isWhitespace() -> {
                    result.append(char)
                }
                // For unknown characters, try to keep English text as is
                char.code in 32..126 -> {
                    result.append(char)
                }
                // For other characters, add a placeholder
                else -> {
                    result.append("?")
                }
            }
            i++
        }
        
        return result.toString()
    }
    
    /**
     * Prepares Gujarati text for thermal printing by choosing the best approach
     */
    fun prepareForPrinting(text: String, useTransliteration: Boolean = true): String {
        return if (useTransliteration && containsGujarati(text)) {
            transliterateToRoman(text)
        } else {
            text
        }
    }
    
    /**
     * Checks if the text contains Gujarati characters
     */
    fun containsGujarati(text: String): Boolean {
        return text.any { char ->
            char.code in 0x0A80..0x0AFF // Gujarati Unicode range
        }
    }
    
    /**
     * Gets printer command for Gujarati charset; currently none
     */
    fun getGujaratiCharsetCommands(): String {
        return ""
    }
    
    /**
     * Formats Gujarati text for receipt printing
     */
    fun formatGujaratiText(text: String, maxWidth: Int = 32): String {
        val prepared = prepareForPrinting(text)
        
        // If text is too long, wrap it
        return if (prepared.length > maxWidth) {
            prepared.chunked(maxWidth).joinToString("\n")
        } else {
            prepared
        }
    }
}
