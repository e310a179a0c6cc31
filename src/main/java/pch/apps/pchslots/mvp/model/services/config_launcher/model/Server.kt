/*
 * Maps integer codes to servers: fromValue(200) gives STAGING, and unknown codes give null.
 */
package pch.apps.pchslots.mvp.model.services.config_launcher.model

enum class Server(
        val value: Int
) {
    QA(100),
    STAGING(200),
    PROD(300);

    companion object {

        fun fromValue(value: Int): Server? = values().find { value == it.value }

    }
}
