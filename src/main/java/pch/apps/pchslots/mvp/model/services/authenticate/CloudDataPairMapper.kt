/*
 * Pairs a cloud-variable map with the credentials used to fetch it, so later steps still have the
 * credentials. The map reference is passed on as is.
 */
package pch.apps.pchslots.mvp.model.services.authenticate

import java.util.HashMap

import kotlin.Pair

import pch.apps.pchslots.mvp.model.services.authenticate.model.UserCredentials

import rx.functions.Func1

class CloudDataPairMapper(private val credentials: UserCredentials) : Func1<HashMap<String, Any>, Pair<UserCredentials, HashMap<String, Any>>> {
    override fun call(fileValues: HashMap<String, Any>): Pair<UserCredentials, HashMap<String, Any>> {
        return Pair(credentials, fileValues)
    }
}
