package pch.apps.pchslots.persistence.dao.authenticate

import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.gson.Gson
import okhttp3.ResponseBody
import pch.apps.pchslots.persistence.dao.authenticate.model.ValidationError
import pch.apps.pchslots.persistence.disk.app_pref.AppPref
import pch.apps.pchslots.utils.ktx.ErrorLog
import retrofit2.Response

/**
 * Parses the error body of a failed registration response. RegistrationDAOImpl implements it and
 * calls parseValidationError.
 */
interface ParseError {

    /**
     * A body that will not parse is logged with errorMessage and rethrown as
     * RuntimeExecutionException.
     */
    fun parseValidationError(response: Response<ResponseBody>, gson: Gson, appPref: AppPref, errorMessage: String): ValidationError {
        try {
            return gson.fromJson(ErrorLog.readErrorBody(response), ValidationError::class.java)
        } catch (e: Exception) {
            ErrorLog.logError(appPref, errorMessage, e)
            throw RuntimeExecutionException(e)
        }
    }
}
