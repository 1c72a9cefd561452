/*
 * Models delivery-time choices from JSON via Gson: a details response holds up to three optional
 * days, and each day is a named list of time slots.
 */
package uz.aladdin.models.buy

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TimeMethod(

    @SerializedName("block")
    val block:Boolean = false,

    @SerializedName("value")
    val value : String = "",

    @SerializedName("price")
    val price : String = ""

) : Serializable {

    class DetailsResponse(

        @SerializedName("today")
        val today: DataMethod? = null,

        @SerializedName("tomorrow")
        val tomorrow: DataMethod? = null,

        @SerializedName("last")
        val last: DataMethod? = null

    ) : Serializable

    class DataMethod(

        @SerializedName("name")
        val name: String = "",

        @SerializedName("times")
        val times: List<TimeMethod> = emptyList()

    ) : Serializable

}
