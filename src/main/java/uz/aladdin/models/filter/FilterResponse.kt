/*
 * Groups filter data from a response: hits, brands read from key brand, and a price range.
 */
package uz.aladdin.models.filter

import com.google.gson.annotations.SerializedName

class FilterResponse {
    var hits: List<FilterElement>? = null

    @SerializedName("brand")
    var brands: List<FilterElement>? = null

    @SerializedName("prices")
    var prices: FilterPrices? = null

}
