/*
 * Dispatches clicks from MainActivity views to one of nine actions chosen by the constructor's
 * type. Each action reads state from activity.presenter, and most of them do nothing when the
 * presenter's activity is null. The actions are: a tap counter that opens a dialog with a
 * debugPurchases switch, completing or launching an in-app update through the presenter's
 * updateState, building and launching a billing flow for the plan picked by presenter.loadingFlag,
 * three info dialogs, back navigation, and copying the selected Wi-Fi password to the clipboard.
 */
package app.wifi.listeners

import adapters.SuccessListenerAdapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.IntentSenderRequest

import appupdate.UpdateInfo
import appupdate.UpdateManager
import appupdate.UpdateService
import appupdate.UpdateTask

import app.billing.SkuMatcher as ProductIdFilter

import app.compat.ViewLookup

import billingbuilders.ProductParamsBuilder

import billingmodel.ParamsValidator
import billingmodel.ProductInfo
import billingmodel.ProductParams
import billingmodel.PurchaseFlowParams
import billingmodel.SubscriptionOffer

import billingparams.SubscriptionUpdate

import bindings.ItemBinding

import callbacks.UpdateInfoCallback

import com.google.android.gms.internal.play_billing.C_2
import com.google.android.material.materialswitch.MaterialSwitch

import compat.ResourcesHelper

import databinding.SettingsBinding

import dialogs.AlertDialogBuilder
import dialogs.DialogParams

import functional.OptionalUtils

import install.InstallError

import app.scan.ui.DialogClickListener
import presentation.UpdateListener

import purchases.PurchaseStore

import ru.quavilio.wifiqrcodepasswordscanner.R
import ru.quavilio.wifiqrcodepasswordscanner.ui.activities.MainActivity

import tasks.CallbackExecutors
import tasks.TaskSource

import toggles.SwitchClickListener

import updatecore.PlayLogger

import util.TaskUtils

class MainActivityClickListener(
    val activity: MainActivity,
    val type: Int
    ) : View.OnClickListener {

  /**
   * The branch depends only on type, never on which view was clicked.
   */
  override fun onClick(view: View?) {
    when(type) {
      // Opens the debug settings dialog after five taps.
      0 -> {
        val presenter = activity.presenter
        // ctx is the presenter's activity; when it is gone the tap returns before it is counted.
        val ctx = presenter.activity ?: return
        // pendingAction keeps counting across clicks and is reset only after the dialog is built,
        // so if a view lookup throws, every later tap tries again.
        presenter.pendingAction++
        if (presenter.pendingAction >= 5) {
          // Inflated with no parent and not attached; the dialog hosts this root.
          val view = LayoutInflater.from(ctx).inflate(R.layout.debug_layout, null, false)
          // Both required children are looked up before binding, and a missing one throws
          // NullPointerException naming its resource id.
          val switch = ViewLookup.findView(view, R.id.switch_debug) as MaterialSwitch?
          if (switch != null) {
            val infoView = ViewLookup.findView(view, R.id.info)
            if (infoView != null) {
              val itemBinding = ItemBinding.bind(infoView)
              val layout = view as LinearLayout
              // The binding bundles the root, the switch and the info item so that the switch
              // listener can reach them.
              val bda = SettingsBinding(layout, switch, itemBinding)
              val builder = AlertDialogBuilder(ctx)
              (builder.params as DialogParams).view = layout
              val alertDialog = builder.create()
              alertDialog.show()
              (itemBinding.icon as ImageView).setImageDrawable(
                  ResourcesHelper.getDrawable(
                      ctx.resources,
                      R.drawable.ic_adb,
                      ctx.theme))
              (itemBinding.title as TextView).text = "Debug"
              (itemBinding.closeButton as ImageView).setOnClickListener(DialogClickListener(alertDialog, 0))
              // The switch starts from the stored debugPurchases flag; SwitchClickListener gets
              // the presenter and the binding to act on toggles.
              switch.isChecked = PurchaseStore.getInstance().debugPurchases
              switch.setOnClickListener(SwitchClickListener(1, presenter, bda))
              // After this reset, the next dialog again needs five taps.
              presenter.pendingAction = 0
            } else {
              throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.info)))
            }
          } else {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.switch_debug)))
          }
        }
      }

      // Completes a downloaded in-app update.
      1 -> {
        val presenter = activity.presenter
        if (presenter.activity != null) {
          // The manager is cast from updateState, and any other type throws ClassCastException.
          val updateManager = presenter.updateState.manager as UpdateManager
          val service = updateManager.service
          val packageName = updateManager.context.packageName
          val connection = service.connection
          // Without a service connection the update cannot be completed: the error is logged under
          // the PlayCore tag only when that level is loggable, and a failed task is built with
          // InstallError(-9).
          if (connection == null) {
            val logger = UpdateService.logger
            val args = arrayOf<Any>(-9)
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
              Log.e("PlayCore", PlayLogger.format(logger.tag, "onError(%d)", args))
            }
            TaskUtils.forException(InstallError(-9))
          } else {
            UpdateService.logger.info("completeUpdate(%s)", packageName)
            // The same TaskSource goes into both tasks; the inner UpdateTask carries the package
            // name and is wrapped in a second UpdateTask built on the connection, and posting it
            // runs it on the connection's handler thread.
            val taskSource = TaskSource()
            val task = UpdateTask(service, taskSource, taskSource, packageName, 1)
            val postedTask = UpdateTask(connection, taskSource, taskSource, task, 2)
            connection.getHandler().post(postedTask)
          }
        }
      }

      // Starts the update flow and then requests the update info again.
      2 -> {
        val presenter = activity.presenter
        if (presenter.activity != null) {
          val updateState = presenter.updateState
          val updateManager = updateState.manager as UpdateManager?
          val updateListener = updateState.listener as UpdateListener?
          if (updateListener != null) {
            val listenerPresenter = updateListener.presenter
            // launcher is null when the listener's presenter reports its activity gone, and then
            // nothing is launched or requested.
            val launcher = if (listenerPresenter.isActivityGone) null else listenerPresenter.activity!!.updateLauncher
            if (launcher != null) {
              // Update options check; both required properties are always set here.
              val setFlags = ((0 or 1) or 2).toByte()
              // If a bit were clear, its property name would be appended; flags 1 would give
              // "Missing required properties: allowAssetPackDeletion".
              if (setFlags.toInt() != 3) {
                val missing = StringBuilder()
                if ((setFlags.toInt() and 1) == 0) {
                  missing.append(" appUpdateType")
                }
                if ((setFlags.toInt() and 2) == 0) {
                  missing.append(" allowAssetPackDeletion")
                }
                throw IllegalStateException("Missing required properties:".plus(missing.toString()))
              }
              val updateInfo = updateState.info as UpdateInfo?
              if (updateInfo != null) {
                // updateManager is asserted non-null, so an UpdateInfo present without a manager
                // throws NullPointerException.
                val manager = updateManager!!
                val installIntent = updateInfo.installIntent
                // intentUsed makes the install intent one-shot: later clicks skip the launch but
                // still request fresh info.
                if (installIntent != null && !updateInfo.intentUsed) {
                  updateInfo.intentUsed = true
                  val intentSender = installIntent.intentSender
                  launcher.launch(IntentSenderRequest(intentSender, null, 0, 0))
                }
                // A fresh UpdateInfo is requested on every click, and UpdateInfoCallback receives
                // it with updateState on the main-thread executor through the adapter.
                val infoTask = manager.requestUpdateInfo()
                val callback = UpdateInfoCallback(1, updateState)
                val listener = SuccessListenerAdapter(17, callback)
                infoTask.addListener(CallbackExecutors.mainThread, listener)
              }
            }
          }
        }
      }

      // Buys the selected premium plan, or records it directly in debug mode.
      3 -> {
        val presenter = activity.presenter
        if (presenter.activity != null) {
          // loadingFlag picks the plan: 0 is weekly, 1 is yearly, and any other value is the
          // one-time product.
          val offerType = when (presenter.loadingFlag) {
            0 -> "premium_unlimited_weekly"
            1 -> "premium_unlimited_yearly"
            else -> "premium_unlimited_one_time"
          }
          // With debugPurchases set, no billing call is made: the id is added once to
          // boughtProducts, with duplicates skipped, and saved, and onPremiumChanged runs in
          // either case.
          if (PurchaseStore.getInstance().debugPurchases) {
            val store = PurchaseStore.getInstance()
            val boughtProducts = store.boughtProducts
            if (!boughtProducts.contains(offerType) && !TextUtils.isEmpty(offerType)) {
              boughtProducts.add(offerType)
              store.saveBoughtProducts()
            }
            presenter.onPremiumChanged()
          } else {
            val billing = presenter.wifiLoader
            val purchaseActivity = presenter.activity!!
            // Both the client and the loader must be ready; when they are not, as with a missing
            // product or null params, onPurchaseUnavailable runs if a callback is set.
            if (billing.billingClient.isReady() && billing.ready) {
              val products = billing.productDetails
              var product: ProductInfo? = null
              // Below API 24 the list is scanned by index instead of a stream; both paths take the
              // first product whose id matches offerType, and the loop skips null entries.
              if (Build.VERSION.SDK_INT < 24) {
                val size = products.size
                var index = 0
                while (index < size) {
                  val candidate = products[index] as ProductInfo?
                  index++
                  if (candidate != null && candidate.productId == offerType) {
                    product = candidate
                    break
                  }
                }
              } else {
                product = OptionalUtils.orNull(products.stream().filter(ProductIdFilter(offerType)).findFirst()) as ProductInfo?
              }
              if (product == null) {
                billing.billingCallback?.onPurchaseUnavailable()
              } else {
                val params: ProductParams?
                if (product.productType == "subs") {
                  val offers = product.offerDetails
                  val offerToken = if (offers != null && !offers.isEmpty()) {
                    (offers[0] as SubscriptionOffer).offerToken
                  } else {
                    null
                  }
                  if (offerToken != null) {
                    val builder = ProductParamsBuilder()
                    builder.product = product
                    // Any one-time offer token is set first and then replaced by the subscription
                    // offer token below, so the subscription token is the one the params carry.
                    if (product.getOneTimeOffer() != null) {
                      val oneTimeToken = product.getOneTimeOffer()!!.offerToken
                      if (oneTimeToken != null) {
                        builder.offerToken = oneTimeToken
                      }
                    }
                    if (TextUtils.isEmpty(offerToken)) {
                      throw IllegalArgumentException("offerToken can not be empty")
                    }
                    builder.offerToken = offerToken
                    if ((builder.product as ProductInfo?) == null) {
                      throw NullPointerException("ProductDetails is required for constructing ProductDetailsParams.")
                    }
                    params = ProductParams(builder)
                  } else {
                    params = null
                  }
                } else if (product.getOneTimeOffer() != null) {
                  val builder = ProductParamsBuilder()
                  builder.product = product
                  if (product.getOneTimeOffer() != null) {
                    val oneTimeToken = product.getOneTimeOffer()!!.offerToken
                    if (oneTimeToken != null) {
                      builder.offerToken = oneTimeToken
                    }
                  }
                  val builtProduct = builder.product as ProductInfo?
                  if (builtProduct == null) {
                    throw NullPointerException("ProductDetails is required for constructing ProductDetailsParams.")
                  }
                  // A product that has offerDetails but still has no token here throws.
                  if (builtProduct.offerDetails != null && (builder.offerToken as String?) == null) {
                    throw NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.")
                  }
                  params = ProductParams(builder)
                } else {
                  params = null
                }
                if (params == null) {
                  billing.billingCallback?.onPurchaseUnavailable()
                } else {
                  val paramsList = ArrayList<ProductParams>()
                  paramsList.add(params)
                  // Validation runs on a copy of the list, and ParamsValidator is applied to each
                  // entry.
                  val copiedParams = ArrayList<ProductParams>(paramsList)
                  val empty = copiedParams.isEmpty()
                  if (empty) {
                    throw IllegalArgumentException("Details of the products must be provided.")
                  }
                  copiedParams.forEach(ParamsValidator())
                  val flowParams = PurchaseFlowParams()
                  flowParams.fromExternalPackage =
                      !empty && !copiedParams[0].product.json.optString("packageName").isEmpty()
                  // No old purchase token or external transaction id is passed, so both checks see
                  // empty values and the conflict check does not throw.
                  val hasOldPurchase = if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) 0 else 1
                  val noExternalId = TextUtils.isEmpty(null)
                  if (hasOldPurchase != 0 && !noExternalId) {
                    throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
                  }
                  // SubscriptionUpdate, extras and the product list complete flowParams before the
                  // launch, and the launch's return value is not inspected.
                  flowParams.subscriptionUpdate = SubscriptionUpdate(12)
                  flowParams.extras = ArrayList<Any?>()
                  flowParams.productParamsList = C_2.k(copiedParams)
                  billing.billingClient.launchBillingFlow(purchaseActivity, flowParams)
                }
              }
            } else {
              billing.billingCallback?.onPurchaseUnavailable()
            }
          }
        }
      }

      // Types 4 to 6 differ only in the icon, content and title resources passed to
      // showInfoDialog.
      4 -> {
        val presenter = activity.presenter
        if (presenter.activity != null) {
          presenter.showInfoDialog(R.drawable.ic_power, R.string.content_power, R.string.title_power)
        }
      }

      5 -> {
        val presenter = activity.presenter
        if (presenter.activity != null) {
          presenter.showInfoDialog(R.drawable.ic_star_25, R.string.content_store, R.string.title_store)
        }
      }

      6 -> {
        val presenter = activity.presenter
        if (presenter.activity != null) {
          presenter.showInfoDialog(R.drawable.ic_warning, R.string.content_warn, R.string.title_warn)
        }
      }

      // Back is forwarded without checking presenter.activity, unlike the other branches.
      7 -> activity.presenter.onBackPressed()

      // Copies the selected network's password and opens the Wi-Fi settings.
      else -> {
        val presenter = activity.presenter
        // Any type above 7, or a negative one, ends up here.
        val ctx = presenter.activity ?: return
        val wifiInfo = presenter.selectedWifi
        // With no selected network, a short toast with the unknown string is shown instead.
        if (wifiInfo != null) {
          val password = wifiInfo.password()
          val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
          // The password is put on the clipboard under the "Copied Wi-Fi" label before the Wi-Fi
          // settings screen opens, so it can be pasted there.
          val clip = ClipData.newPlainText("Copied Wi-Fi", password)
          clipboard.setPrimaryClip(clip)
          ctx.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        } else {
          Toast.makeText(ctx.applicationContext, R.string.unknown, Toast.LENGTH_SHORT).show()
        }
      }

    }
  }


}
