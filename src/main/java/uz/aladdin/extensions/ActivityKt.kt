/*
 * Extension functions on Activity that build explicit Intents for the app's screens and start
 * them. Each launcher packs its arguments into a Bundle under key constants owned by the target
 * Activity class, and the target must read them back with the same key and value type. Plain
 * launchers use startActivity. Screens that send back a choice use startActivityForResult, and the
 * caller matches the reply in onActivityResult by the requestCode it passed in. Launchers that
 * reset navigation set CLEAR_TASK with NEW_TASK so the opened screen becomes the only one in its
 * task. Three reified generic helpers near the end cover any Activity type with an optional
 * Bundle.
 */
package uz.aladdin.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import uz.aladdin.R
import uz.aladdin.models.brand.Brand
import uz.aladdin.models.buy.DeliveryMethod
import uz.aladdin.models.buy.PaymentMethod
import uz.aladdin.models.order.OrderAddingModel
import uz.aladdin.models.product.Category
import uz.aladdin.models.recipe.Recipe
import uz.aladdin.models.recipe.RecipeCategory
import uz.aladdin.rest.services.ProductRestService
import uz.aladdin.ui.about.AboutActivity
import uz.aladdin.ui.address.AddressActivity
import uz.aladdin.ui.auth.login.LoginActivity
import uz.aladdin.ui.auth.registration.RegistrationActivity
import uz.aladdin.ui.auth.sms.SmsActivity
import uz.aladdin.ui.bonus.BonusActivity
import uz.aladdin.ui.brand.BrandListActivity
import uz.aladdin.ui.buy.BuyActivity
import uz.aladdin.ui.buy.address.BuyAddressActivity
import uz.aladdin.ui.buy.bonus.BuyBonusActivity
import uz.aladdin.ui.buy.choose_location.ChooseLocationActivity
import uz.aladdin.ui.buy.confirm.BuyConfirmActivity
import uz.aladdin.ui.buy.delivery_method.DeliveryListActivity
import uz.aladdin.ui.buy.payment_method.BuyPaymentMethodActivity
import uz.aladdin.ui.cart.activity.CartListActivity
import uz.aladdin.ui.category.CategoryListActivity
import uz.aladdin.ui.category.sub_category.SubCategoryListActivity
import uz.aladdin.ui.comment.product.add.CommentProductAddActivity
import uz.aladdin.ui.comment.product.list.CommentProductListActivity
import uz.aladdin.ui.comment.site.add.CommentSiteAddActivity
import uz.aladdin.ui.comment.site.list.CommentSiteListActivity
import uz.aladdin.ui.favourite.FavouriteListActivity
import uz.aladdin.ui.main.MainActivity
import uz.aladdin.ui.order.current.CurrentOrderListActivity
import uz.aladdin.ui.order.detail.OrderDetailActivity
import uz.aladdin.ui.order.list.OrderListActivity
import uz.aladdin.ui.payment.PaymentWebActivity
import uz.aladdin.ui.product.detail.ProductActivity
import uz.aladdin.ui.product.filter.FilterActivity
import uz.aladdin.ui.product.list.ProductListActivity
import uz.aladdin.ui.product.search.SearchListActivity
import uz.aladdin.ui.profile.edit.ProfileEditActivity
import uz.aladdin.ui.recipe.category.RecipeCategoryListActivity
import uz.aladdin.ui.recipe.detail.RecipeActivity
import uz.aladdin.ui.recipe.list.RecipeListActivity
import uz.aladdin.ui.recipe.recipe_products.RecipeProductListActivity
import uz.aladdin.ui.splash.SplashActivity
import uz.aladdin.ui.web.WebActivity
import uz.aladdin.ui.welcome.WelcomeActivity

/**
 * Starts MainActivity as the root of a fresh task. CLEAR_TASK only takes effect together with
 * NEW_TASK, and it finishes every activity in the existing task, so pressing back from the main
 * screen leaves the app instead of returning to the caller.
 */
fun Activity.openMainActivity() =
    startActivity(Intent(this, MainActivity::class.java).apply {
        flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
    }).also {
        // Runs after startActivity returns, which is when overridePendingTransition must be called
        // to replace the default animation of this transition with a fade.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

/**
 * A String is Serializable, so putSerializable stores the id under the key the product screen
 * reads.
 */
fun Activity.openProductActivity(productId: String) =
    startActivity(Intent(this, ProductActivity::class.java).apply {
        putExtras(Bundle().apply {
            putSerializable(
                ProductActivity.BUNDLE_KEY_PRODUCT_ID,
                productId
            )
        })
    })

/**
 * With the default null, the key is still put with a null value, so the login screen gets null for
 * the phone number.
 */
fun Activity.openLoginActivity(phoneNumber: String? = null) =
    startActivity(Intent(this, LoginActivity::class.java).apply {
        putExtras(Bundle().apply {
            putSerializable(
                LoginActivity.BUNDLE_KEY_PHONE_NUMBER,
                phoneNumber
            )
        })
    })

/**
 * The page URL and the success and error URLs are stored as three separate string extras. Whatever
 * the payment screen returns arrives in this activity's onActivityResult tagged with requestCode.
 */
fun Activity.openPaymentWebActivity(
    requestCode: Int,
    url: String,
    successUrl: String,
    errorUrl: String
) = startActivityForResult(
    Intent(this, PaymentWebActivity::class.java).apply {
        putExtras(Bundle().apply {
            putString(PaymentWebActivity.BUNDLE_KEY_URL, url)
            putString(PaymentWebActivity.BUNDLE_KEY_URL_SUCCESS, successUrl)
            putString(PaymentWebActivity.BUNDLE_KEY_URL_ERROR, errorUrl)
        })
    }, requestCode
)


/**
 * The location picked on that screen comes back through onActivityResult tagged with requestCode.
 */
fun Activity.openChooseLocationActivity(
    requestCode: Int
) = startActivityForResult(
    Intent(this, ChooseLocationActivity::class.java).apply {
        putExtras(Bundle().apply {
        })
    }, requestCode
)

fun Activity.openSubCategoryListActivity(category: Category) =
    startActivity(Intent(this, SubCategoryListActivity::class.java).apply {
        putExtras(Bundle().apply {
            putSerializable(SubCategoryListActivity.KEY_CATEGORY, category)
        })
    })

/**
 * Every argument defaults to null, yet all seven keys are always written. Null arguments are
 * stored as null values, so the receiving screen gets null for each one the caller did not give.
 */
fun Activity.openProductListActivity(
    category: Category? = null,
    categoryList: List<Category>? = null,
    brand: Brand? = null,
    relatedProductId: String? = null,
    productType: ProductRestService.ProductType? = null,
    recommendedCategoryId: String? = null,
    recommendedProductId: String? = null
) = startActivity(Intent(this, ProductListActivity::class.java).apply {
    putExtras(Bundle().apply {
        putSerializable(ProductListActivity.KEY_CATEGORY, category)
        // A List is not typed Serializable, so the list is copied into an Array<Category>, which
        // is. For example, listOf(a, b) becomes arrayOf(a, b). A null list stays null.
        putSerializable(
            ProductListActivity.KEY_CATEGORY_LIST,
            categoryList?.toTypedArray()
        )
        putSerializable(ProductListActivity.KEY_BRAND, brand)
        putSerializable(ProductListActivity.KEY_PRODUCT_TYPE, productType)
        putString(ProductListActivity.KEY_RELATED_PRODUCT_ID, relatedProductId)
        putString(ProductListActivity.KEY_RECOMMENDED_CATEGORY_ID, recommendedCategoryId)
        putString(ProductListActivity.KEY_RECOMMENDED_PRODUCT_ID, recommendedProductId)
    })
})

fun Activity.openRecipeListActivity(category: RecipeCategory) =
    startActivity(Intent(this, RecipeListActivity::class.java).apply {
        putExtras(Bundle().apply {
            putSerializable(RecipeListActivity.KEY_CATEGORY, category)
        })
    })

/**
 * The recipe id travels as a Serializable String alongside the whole serialized category.
 */
fun Activity.openRecipeActivity(category: RecipeCategory, recipeId: String) =
    startActivity(Intent(this, RecipeActivity::class.java).apply {
        putExtras(Bundle().apply {
            putSerializable(RecipeActivity.KEY_CATEGORY, category)
            putSerializable(RecipeActivity.KEY_RECIPE, recipeId)
        })
    })

fun Activity.openBuyActivity(coupon: String? = null) =
    startActivity(Intent(this, BuyActivity::class.java).apply {
        putExtras(Bundle().apply {
            putSerializable(BuyActivity.BUNDLE_KEY_COUPON, coupon)
        })
    })

/**
 * Stored with putInt, so the reader must use getInt, which returns 0 when the key is absent.
 */
fun Activity.openOrderDetailActivity(orderId: Int) =
    startActivity(Intent(this, OrderDetailActivity::class.java).apply {
        putExtras(Bundle().apply {
            putInt(OrderDetailActivity.BUNDLE_KEY_ORDER_ID, orderId)
        })
    })

/**
 * ACTION_VIEW on a tel: URI hands the number to whichever app handles phone links. The number is
 * inserted into the URI as given, so it must already be in dialable form.
 */
fun Activity.openSupportCall(phoneNumber: String) =
    startActivity(Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse("https://t.me/example_support")
        data = Uri.parse("tel:${phoneNumber}")
    })

/**
 * No component is set, so the system picks the app that handles the URL. If none matches,
 * startActivity throws ActivityNotFoundException.
 */
fun Activity.openBrowser(url: String) =
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

/**
 * Unlike openBrowser, this keeps the page inside the app's own WebActivity.
 */
fun Activity.openWebActivity(url: String) =
    startActivity(Intent(this, WebActivity::class.java).apply {
        putExtras(Bundle().apply {
            putString(WebActivity.BUNDLE_KEY_URL, url)
        })
    })

fun Activity.openCommentProductAddActivity(productReviewId: String) =
    startActivity(Intent(this, CommentProductAddActivity::class.java).apply {
        putExtras(Bundle().apply {
            putSerializable(
                CommentProductAddActivity.BUNDLE_KEY_PRODUCT_REVIEW_ID,
                productReviewId
            )
        })
    })

fun Activity.openRecipeProductsActivity(recipe: Recipe) =
    startActivity(Intent(this, RecipeProductListActivity::class.java).apply {
        putExtras(Bundle().apply {
            putSerializable(RecipeProductListActivity.BUNDLE_KEY_RECIPE, recipe)
        })
    })

fun Activity.openSmsActivity(phoneNumber: String) =
    startActivity(Intent(this, SmsActivity::class.java).apply {
        putExtras(Bundle().apply {
            putString(SmsActivity.BUNDLE_KEY_PHONE_NUMBER, phoneNumber)
        })
    })

/**
 * The id is stored with putString here, while openCommentProductAddActivity stores its review id
 * with putSerializable.
 */
fun Activity.openCommentProductListActivity(productReviewsId: String) =
    startActivity(Intent(this, CommentProductListActivity::class.java).apply {
        putExtras(Bundle().apply {
            putString(
                CommentProductListActivity.BUNDLE_KEY_PRODUCT_REVIEWS_ID,
                productReviewsId
            )
        })
    })

/**
 * Nullable filters are flattened to primitives, with -1 meaning not set. For example, minPrice =
 * null and maxPrice = 50000 store -1 and 50000, so a real value of -1 cannot be told apart from a
 * missing one. requestCode comes last, so callers that skip the optional filters must pass it by
 * name.
 */
fun Activity.openFilterActivity(
    categoryId: String,
    minPrice: Long? = null,
    maxPrice: Long? = null,
    brandId: Int? = null,
    requestCode: Int
) = startActivityForResult(
    Intent(this, FilterActivity::class.java).apply {
        putExtras(Bundle().apply {
            putString(FilterActivity.BUNDLE_KEY_CATEGORY_ID, categoryId)
            putLong(FilterActivity.KEY_MIN_PRICE, minPrice ?: -1)
            putLong(FilterActivity.KEY_MAX_PRICE, maxPrice ?: -1)
            putInt(FilterActivity.KEY_BRAND_ID, brandId ?: -1)
        })
    }, requestCode
)

/**
 * Like the other buy-flow pickers that follow, this starts the screen for a result and passes no
 * arguments. The chosen value returns through onActivityResult with requestCode.
 */
fun Activity.openBuyAddressActivity(
    requestCode: Int
) = startActivityForResult(
    Intent(this, BuyAddressActivity::class.java).apply {
        putExtras(Bundle().apply {})
    }, requestCode
)

fun Activity.openBuyPaymentMethodActivity(
    requestCode: Int
) = startActivityForResult(
    Intent(this, BuyPaymentMethodActivity::class.java).apply {
        putExtras(Bundle().apply {})
    }, requestCode
)

fun Activity.openDeliveryListActivity(
    requestCode: Int
) = startActivityForResult(
    Intent(this, DeliveryListActivity::class.java).apply {
        putExtras(Bundle().apply {})
    }, requestCode
)

fun Activity.openBuyBonusActivity(
    name: String,
    phone: String,
    address: String,
    comment: String,
    paymentMethod: PaymentMethod,
    deliveryMethod: DeliveryMethod,
    coupon: String? = null
) =
    startActivity(Intent(this, BuyBonusActivity::class.java).apply {
        putExtras(Bundle().apply {})
    })


/**
 * The whole order draft is serialized into the extras. Every object it references must therefore
 * also be Serializable, or writing the Bundle fails at runtime.
 */
fun Activity.openBuyConfirmActivity(orderAddingModel: OrderAddingModel) =
    startActivity(Intent(this, BuyConfirmActivity::class.java).apply {
        putExtras(Bundle().apply {
            putSerializable(BuyConfirmActivity.BUNDLE_KEY_ADDING_MODEL, orderAddingModel)
        })
    })


/**
 * Inline with a reified type so T::class.java is known at the call site, as in
 * startActivity<AboutActivity>(). A null bundle starts the screen with no extras.
 */
inline fun <reified T : Activity> Activity.startActivity(bundle: Bundle? = null) {
    startActivity(Intent(this, T::class.java).apply {
        bundle?.let {
            putExtras(it)
        }
    })
}


/**
 * The result-returning form of the helper above. Because bundle comes first and has a default, a
 * call without a bundle must name requestCode, as in
 * startActivityForResult<FilterActivity>(requestCode = 1).
 */
inline fun <reified T : Activity> Activity.startActivityForResult(
    bundle: Bundle? = null,
    requestCode: Int
) {
    startActivityForResult(Intent(this, T::class.java).apply {
        bundle?.let {
            putExtras(it)
        }
    }, requestCode)
}


/**
 * Generic form of the reset launchers: the same three flags make T the root of a new task, with
 * nothing left to go back to.
 */
inline fun <reified T : Activity> Activity.startActivityWithoutBack(bundle: Bundle? = null) {
    startActivity(Intent(this, T::class.java).apply {
        flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        bundle?.let {
            putExtras(it)
        }
    })
}

/**
 * Same task reset as openMainActivity, but without the fade transition.
 */
fun Activity.openSplashActivity() =
    startActivity(Intent(this, SplashActivity::class.java).apply {
        flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
    })

fun Activity.openWelcomeActivity() =
    startActivity(Intent(this, WelcomeActivity::class.java).apply {
        flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
    })

fun Activity.openFavouriteListActivity() =
    startActivity(Intent(this, FavouriteListActivity::class.java))

/**
 * Unlike openLoginActivity, this clears the task and passes no phone number.
 */
fun Activity.openLoginActivityWithoutBack() =
    startActivity(Intent(this, LoginActivity::class.java).apply {
        flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
    })

fun Activity.openRegistrationActivity() =
    startActivity(Intent(this, RegistrationActivity::class.java).apply {
        flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
    })

/**
 * Each launcher from here on passes no extras and keeps the current task, so back returns to the
 * calling screen.
 */
fun Activity.openSearchListActivity() =
    startActivity(Intent(this, SearchListActivity::class.java))

fun Activity.openRecipeCategoryListActivity() =
    startActivity(Intent(this, RecipeCategoryListActivity::class.java))

fun Activity.openProfileEditActivity() =
    startActivity(Intent(this, ProfileEditActivity::class.java))

fun Activity.openOrderListActivity() =
    startActivity(Intent(this, OrderListActivity::class.java))

fun Activity.openCurrentOrderListActivity() =
    startActivity(Intent(this, CurrentOrderListActivity::class.java))

fun Activity.openAddressActivity() =
    startActivity(Intent(this, AddressActivity::class.java))

fun Activity.openBonusesActivity() =
    startActivity(Intent(this, BonusActivity::class.java))

fun Activity.openAboutActivity() =
    startActivity(Intent(this, AboutActivity::class.java))

fun Activity.openCommentSiteAddActivity() =
    startActivity(Intent(this, CommentSiteAddActivity::class.java))

fun Activity.openCartListActivity() =
    startActivity(Intent(this, CartListActivity::class.java))

fun Activity.openCommentSiteListActivity() =
    startActivity(Intent(this, CommentSiteListActivity::class.java))

fun Activity.openCategoryListActivity() =
    startActivity(Intent(this, CategoryListActivity::class.java))

fun Activity.openBrandListActivity() =
    startActivity(Intent(this, BrandListActivity::class.java))
