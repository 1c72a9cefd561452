/*
 * Each sort option combines a server field name, a display string resource and a direction flag,
 * where isAsk true means ascending.
 */
package uz.aladdin.models.product

import uz.aladdin.R

enum class SortType(val value: String, val title: Int, val isAsk: Boolean) {
    /**
     * Options come in pairs that share a field and differ only in isAsk.
     */
    BY_POPULAR_DESC("show_counter", R.string.sort_by_popular_desc, false),
    BY_POPULAR_ASC("show_counter", R.string.sort_by_popular_asc, true),
    BY_ALPHABETIC_DESC("name", R.string.sort_by_alphabetic_desc, false),
    BY_ALPHABETIC_ASC("name", R.string.sort_by_alphabetic_asc, true),
    BY_PRICE_DESC("catalog_price_1", R.string.sort_by_price_desc, false),
    BY_PRICE_ASC("catalog_price_1", R.string.sort_by_price_asc, true)
}
