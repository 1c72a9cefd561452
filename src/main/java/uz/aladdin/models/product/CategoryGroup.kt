/*
 * Wraps a Category as an expandable list group whose children are its subcategories, each one
 * wrapped in a CategoryItem. The group title is always an empty string, so any header text has to
 * come from the category itself.
 */
package uz.aladdin.models.product

import android.os.Parcel
import android.os.Parcelable
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class CategoryGroup(val category: Category) :
    ExpandableGroup<CategoryGroup.CategoryItem>(
        "",
        category.childs.map {
            /**
             * Each child Category becomes one item, so a category with no children gives an empty
             * group.
             */
            CategoryItem().apply {
                this.category = it
            }
        }) {

    class CategoryItem : Parcelable {
        lateinit var category: Category

        constructor() {
        }

        constructor(parcel: Parcel) : this() {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<CategoryItem> {
            override fun createFromParcel(parcel: Parcel): CategoryItem {
                return CategoryItem(parcel)
            }

            override fun newArray(size: Int): Array<CategoryItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
