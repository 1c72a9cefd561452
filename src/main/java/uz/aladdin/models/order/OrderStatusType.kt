/*
 * Enumerates order states, each with the server code that Gson matches through SerializedName and
 * a position number. getName maps each state to a string resource id for display.
 */
package uz.aladdin.models.order

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import uz.aladdin.R

enum class OrderStatusType(val code: String, val position: Int) : Serializable {
    @SerializedName("N") NEW("N", 0),
    @SerializedName("S") COMFIRMED("S", 1),
    @SerializedName("SB") COLLECTED("SB", 2),
    @SerializedName("P") IN_THE_WAY("P", 3),
    @SerializedName("DO") DELIVERED("DO", 4),
    @SerializedName("R") REVERSED("R", 5),
    @SerializedName("C") CANCELED("C", 6),
    @SerializedName("F") FINISHED("F", 7),
    /**
     * Has no SerializedName and an empty code, and shares position 7 with FINISHED.
     */
    UNKNOWN("", 7);

    /**
     * Returns a string resource id; UNKNOWN goes to the else branch and shows the same label as
     * NEW.
     */
    fun getName(): Int {
            when (this) {
                NEW -> {
                    return R.string.new_
                }
                COMFIRMED -> {
                    return R.string.confirmed
                }
                COLLECTED -> {
                    return R.string.collected
                }
                IN_THE_WAY -> {
                    return R.string.in_the_way
                }
                DELIVERED -> {
                    return R.string.delivered
                }
                REVERSED -> {
                    return R.string.reversed
                }
                CANCELED -> {
                    return R.string.cancaled
                }
                FINISHED -> {
                    return R.string.finished
                }
            else -> return R.string.new_
            }
        }
}
