/*
 * Formats phone numbers for display and looks up MIME types from file extensions.
 */
package uz.aladdin.extensions

import android.webkit.MimeTypeMap
import kotlin.math.min

val String.phoneStyle: String
    get() {
        // Spaces and plus signs are dropped, then a single leading plus is added; a result shorter
        // than four characters, plus included, is replaced with the default prefix.
        var digits = "+" + replace(" ", "").replace("+", "")
        if (digits.length < 4) {
            digits = "+998"
        }
        val resultBuffer = StringBuffer("")
        // Groups are cut at fixed offsets 4, 6, 9, 11 and 13, so "998901234567" becomes "+998 90
        // 123 45 67"; characters past the thirteenth are dropped.
        resultBuffer.append(digits.substring(startIndex = 0, endIndex = min(4, digits.length)))
        if (digits.length > 4) resultBuffer.append(" " + digits.substring(startIndex = 4, endIndex = min(6, digits.length)))
        if (digits.length > 6) resultBuffer.append(" " + digits.substring(startIndex = 6, endIndex = min(9, digits.length)))
        if (digits.length > 9) resultBuffer.append(" " + digits.substring(startIndex = 9, endIndex = min(11, digits.length)))
        if (digits.length > 11) resultBuffer.append(" " + digits.substring(startIndex = 11, endIndex = min(13, digits.length)))
        return resultBuffer.toString()
    }

val String.mediaType: String?
    get() {
        // Takes the extension from the URL or path text and maps it to a MIME type, giving null
        // when the map has no type for it.
        return MimeTypeMap.getFileExtensionFromUrl(this)?.let {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
        }
    }
