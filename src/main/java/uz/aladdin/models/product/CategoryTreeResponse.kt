/*
 * Builds a Category list from a response whose data is a map, re-serialising each value to JSON
 * and parsing it with Gson.
 */
package uz.aladdin.models.product

import com.google.gson.Gson
import org.json.JSONObject
import uz.aladdin.models.BaseDataModel

class CategoryTreeResponse : BaseDataModel<Any>() {
    fun getCategoryList(): List<Category> {
        val gson = Gson()
        val list = arrayListOf<Category>()

        // Any other data shape, including null, yields an empty list.
        if (data is Map<*, *>) {
            data.entries.map {
                val category: Category = gson.fromJson(JSONObject(it.value as Map<*, *>).toString(), Category::class.java)
                list.add(category)
            }
        }

        return list
    }
}
