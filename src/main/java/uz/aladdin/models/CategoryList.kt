package uz.aladdin.models

import uz.aladdin.models.product.Category

/**
 * The catalog tree loaded at start, kept in memory only, so it is empty again after a restart
 * until the splash screen loads it.
 */
private var categories: List<Category> = emptyList()

val categoryList: List<Category>
    get() = categories

fun List<Category>.setCategoryList() {
    categories = this
}
