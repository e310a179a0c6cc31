package pch.apps.pchslots.mvp.model.services.authenticate

import okhttp3.ResponseBody
import retrofit2.Response
import rx.functions.Func1

/**
 * Return 'true' if the response code is a success
 */
object ValidateMandateResponseFunc : Func1<Response<ResponseBody>?, Boolean> {
  override fun call(response: Response<ResponseBody>?): Boolean {
    // A null response counts as failure, as does any non-2xx code.
    return response != null && response.isSuccessful
  }
}
