/*
 * URL helpers. appendCredentials either appends credentials as query parameters or substitutes
 * them into %%key%% placeholders. getBaseUrl reduces a URL to an https root on the same host.
 * extractCredentials picks values out of a credential map by dash-separated keys, renaming two of
 * the keys.
 */
package pch.apps.pchslots.utils

import java.net.URI
import java.net.URISyntaxException
import java.util.regex.Pattern

object UrlUtils{


        private val PATH_ONLY = Pattern.compile("^[^?]*$")
        private val QUERY_ONLY = Pattern.compile("^.*\\?$")
        private val QUERY_OPTIONAL = Pattern.compile("^.*\\?.*[^&]$")
        private val QUERY_NO_LAST_AMPERSAND = Pattern.compile("^.*\\?.*&$")
        private val LAST_get_params = Pattern.compile("^.*/([^?]*).*$")

    fun appendCredentials(url: String, credentials: Map<String, String>, replacePlaceholders: Boolean?): String {
        val urlBuffer = StringBuilder(url)
        // Adds ? when the URL has none, so appending to a path gives path?&k=v; with an existing
        // query each pair is added after &.
        if (urlBuffer.indexOf("?") == -1) {
            urlBuffer.append("?")
        }
        // Placeholder mode matches %%key%% case-sensitively, and no pairs are appended; the ?
        // added above stays in the result.
        if (replacePlaceholders != null && replacePlaceholders) {
            var preparedUrl = urlBuffer.toString()
            for ((key, value) in credentials) {
                preparedUrl = preparedUrl.replace("%%$key%%", value, false)
            }
            return preparedUrl
        } else {
            for ((key, value) in credentials) {
                urlBuffer.append("&")
                urlBuffer.append(key)
                urlBuffer.append("=")
                urlBuffer.append(value)
            }
        }
        return urlBuffer.toString()
    }

    fun getBaseUrl(url: String):String{
        try{
            val uri = URI(url)
            // The scheme, port, path and query are dropped, and https is always used.
            return "https://${uri.host}/"
        }catch (e:URISyntaxException){
            e.printStackTrace()
            return ""
        }
    }

    fun extractCredentials(query:String?, allCredentials: Map<String,String>): Map<String, String> {

        // A null query gives an empty map.
        val credentialsArr = query?.split("-")

        val credentials = HashMap<String,String>()

        if(credentialsArr!=null) {

            // trailing empty parts are dropped
            val filteredCred = credentialsArr.dropLastWhile { it.isEmpty() }

            filteredCred.forEach {
                // Parts missing from allCredentials or mapped to empty values are skipped. The
                // lookup is case-sensitive, but the renaming is not. For example, af-jeb-x with af
                // and jeb present gives appsflyerId and uid, and x is skipped. A repeated key
                // keeps its last value.
                if(!allCredentials[it].isNullOrEmpty()){
                    val value = allCredentials[it]
                    val key = when{
                        it.equals("af",true)-> "appsflyerId"
                        it.equals("jeb",true) ->"uid"
                        else -> it
                    }
                    if (value != null) {
                        credentials[key] = value
                    }
                }
            }
        }


        return credentials
    }

}
