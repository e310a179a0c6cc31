package pch.apps.pchslots.mvp.model.services.authenticate

import java.util.HashMap

import kotlin.Pair

import hu.akarnokd.rxjava.interop.RxJavaInterop

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials

import rx.Single
import rx.functions.Func1

/**
 * Fetches cloud variables for the given credentials and keeps the credentials beside them.
 */
class UserCloudDataFetcher(
        private val setter: AnalyticsUserDataSetter) : Func1<UserCredentials, Single<out Pair<UserCredentials, HashMap<String, Any>>>> {
    override fun call(credentials: UserCredentials): Single<out Pair<UserCredentials, HashMap<String, Any>>> {
        return RxJavaInterop.toV1Single(setter.service.mCloudVariablesDao.getAllVariables(credentials))
                .map(CloudDataPairMapper(credentials))
    }
}
