/*
 * Serializable filter option holding an id, code, display name and count.
 */
package uz.aladdin.models.filter

import java.io.Serializable

class FilterElement : Serializable {
    var id: Int = 0
    var code: String = ""
    var name: String = ""
    var count: Int = 0
}
