/*
 * Sends the stored manage code to NautilusIdentify and then marks the server status as logged in,
 * in that order. setManageCodeIfNeeded returns early unless the member attribute holds a code and
 * PreferencesManager says it still needs sending. The preference is cleared only after both calls
 * report success. Any failure is only logged, so the flag stays set and a later call tries both
 * steps again. Logout is a separate call whose outcome is only logged and leaves the flag as it
 * is.
 */
package jp.co.alledex.dvc.repository

import com.seldedex.ma2.identify.IdentifyApiError
import com.seldedex.ma2.identify.NautilusIdentify
import com.lv.imanara.core.base.manager.MemberAttributeManager
import com.lv.imanara.core.base.manager.PreferencesManager
import com.lv.imanara.core.base.util.LogUtil

class NautilusRepository {
  fun setManageCodeIfNeeded() {
    val cardNumber = MemberAttributeManager.getValue("attribute_manage_code")
    // The card number itself is not written to the log
    LogUtil.d("NautilusRepository:setManageCode cardNumber = ${if (cardNumber.isNullOrEmpty()) "empty" else "****"}")
    // Null or "" means there is no code to send, and the preference is not read.
    if(cardNumber.isNullOrEmpty()) {
      return
    }

    // This flag is cleared in setServerStatusToLogin, which stops repeat sends once both calls
    // have succeeded.
    if (!PreferencesManager.shouldSendManageCode()) {
      return
    }

    // The same card number is passed as both arguments.
    NautilusIdentify.setManageCode(cardNumber, cardNumber, object: NautilusIdentify.SetManageCodeAndExternalIdListener {
      override fun onSuccess(result: Boolean) {
        LogUtil.d("NautilusRepository:setManageCode onSuccess result = $result")
        // The second call starts from the first call's success callback, so it never runs before
        // the code has been set. The result value is only logged.
        setServerStatusToLogin(cardNumber)
      }

      override fun onApiProcessFailure(error: IdentifyApiError) {
        LogUtil.d("NautilusRepository:setManageCode onApiProcessFailure error = $error")
      }

      override fun onFailure(exception: Exception) {
        LogUtil.d("NautilusRepository:setManageCode onFailure exception = $exception")
      }
    })
  }

  private fun setServerStatusToLogin(cardNumber: String) {
    NautilusIdentify.setServerStatusToLogin(cardNumber, object: NautilusIdentify.UpdateServerStatusListener {
      override fun onSuccess(result: Boolean) {
        LogUtil.d("NautilusRepository:setServerStatusToLogin onSuccess result = $result")
        // Clearing the flag only here means a failure in either step leaves it set, so the next
        // setManageCodeIfNeeded call sends the code again.
        PreferencesManager.setShouldSendManageCode(false)
      }

      override fun onApiProcessFailure(error: IdentifyApiError) {
        LogUtil.d("NautilusRepository:setServerStatusToLogin onApiProcessFailure error = $error")
      }

      override fun onFailure(exception: Exception) {
        LogUtil.d("NautilusRepository:setServerStatusToLogin onFailure exception = $exception")
      }
    })
  }

  /**
   * Runs without checking the card number or the preference flag.
   */
  fun setServerStatusToLogout() {
    NautilusIdentify.setServerStatusToLogout(object: NautilusIdentify.UpdateServerStatusListener {

      override fun onSuccess(result: Boolean) {
        LogUtil.d("NautilusRepository:setServerStatusToLogout onSuccess result = $result")
      }

      override fun onApiProcessFailure(error: IdentifyApiError) {
        LogUtil.d("NautilusRepository:setServerStatusToLogout onApiProcessFailure error = $error")
      }

      override fun onFailure(exception: Exception) {
        LogUtil.d("NautilusRepository:setServerStatusToLogout onFailure exception = $exception")
      }
    })
  }
}
