/*
 * Fetches logged exceptions from the config launcher service and maps the list into a single
 * string.
 */
package pch.apps.pchslots.mvp.model.use_cases.config_launcher.main_menu

import io.reactivex.Single

import java.util.Date

import pch.apps.pchslots.mvp.model.services.config_launcher.ConfigLauncherService
import pch.apps.pchslots.utils.TimeUtils
import pch.apps.pchslots.utils.logging.exceptions.LoggedException

class GetLoggedExceptionsUseCaseImpl constructor(
    private val configLauncherService: ConfigLauncherService
) : GetLoggedExceptionsUseCase {

    private fun formatExceptions(exceptions: List<LoggedException>): String {
        // An empty list yields an empty string.
        if (exceptions.isEmpty()) {
            return ""
        }

        val stringBuilder = StringBuilder()
        // Each exception adds two newline-terminated lines: first its millis formatted as a
        // timestamp with a numeric zone offset, then its exception text.
        for (exception in exceptions) {
            stringBuilder.append(
                TimeUtils.formatDate(
                    Date(exception.millis),
                    "yyyy-MM-dd'T'HH:mm:ssZ"
                ) + "\n"
            )
            stringBuilder.append(exception.exception + "\n")
        }
        return stringBuilder.toString()
    }

    override fun getLoggedExceptions(): Single<String> {
        // Formatting happens inside map, so an error from the service passes through without being
        // formatted.
        return configLauncherService.getLoggedExceptions()
            .map { formatExceptions(it) }
    }
}
