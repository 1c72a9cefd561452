/*
 * Models an order read through Gson, with its product lines, status history and payment links,
 * plus values derived from its raw fields. Payment state is kept as a private string and exposed
 * only as a boolean. Each nested Status entry turns its timestamp into a clock time. Both date
 * helpers parse the server form yyyy-MM-dd HH:mm:ss with a Russian locale.
 */
package uz.aladdin.models.order

import android.annotation.SuppressLint

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Locale

import uz.aladdin.models.BaseListModel
import uz.aladdin.models.product.Product

class Order : Serializable {
    var id: Int = 0
    var price: Double = 0.0
    @SerializedName("online") val isOnline: Boolean = false
    @SerializedName("products") var productList: List<Product>? = null
    @SerializedName("status_history") var statusHistoryList: List<Status>? = null
    var status: OrderStatusType = OrderStatusType.UNKNOWN
    var date: String = ""
    @SerializedName("pay_system_id") var paymentId: String = ""
    @SerializedName("delivery_id") var deliveryId: String = ""
    @SerializedName("payed") private val payed: String = ""
    @SerializedName("pay_link") var payLink: String? = ""
    @SerializedName("payment_error_url") var errorLink: String? = ""
    @SerializedName("payment_success_url") var successLink: String? = ""
    @SerializedName("user_description") var userDescription: String = ""
    @SerializedName("address") var address: String? = ""

    /**
     * True only for the exact string Y; any other value, including the empty default, counts as
     * unpaid.
     */
    val isPayed: Boolean
        get() = payed == "Y"

    class ListResponse : BaseListModel<Order>()

    class Status(
        var id: Int,
        @SerializedName("selected") var selected: Boolean,
        @SerializedName("status") var status: String?,
        @SerializedName("date") private val created: String?,
        @SerializedName("name") var name: String?
    ) {
        val date: String
            get() {
                // Stays empty when parsing fails, so callers get an empty string rather than an
                // exception.
                var date = ""
                try {
                    // Keeps only hours and minutes, so a timestamp ending 14:30:05 becomes 14:30;
                    // a null created becomes an empty string and fails to parse.
                    date = SimpleDateFormat("HH:mm", Locale("RU"))
                        .format(
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale("RU"))
                                .parse(created ?: "")
                        )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                return date
            }
    }

    val formattedDate: String
        @SuppressLint("SimpleDateFormat")
        get() {
            val orderDetailDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale("ru"))
            // parse throws on an empty or malformed date, so this getter throws rather than
            // falling back as Status.date does.
            val parse = orderDetailDateFormat.parse(date)
            // The pattern MMMM spells the full month name in Russian between the day and the year.
            val simpleDateFormat = SimpleDateFormat("dd MMMM, yyyy HH:mm", Locale("ru"))
            return simpleDateFormat.format(parse!!)
        }
}
