package pch.apps.pchslots.mvp.model.services.config_launcher

import io.reactivex.Completable
import io.reactivex.Single

import pch.apps.pchslots.mvp.model.services.config_launcher.model.Endpoint
import pch.apps.pchslots.mvp.model.services.config_launcher.model.Scenario
import pch.apps.pchslots.mvp.model.services.config_launcher.model.Server
import pch.apps.pchslots.persistence.dao.config_launcher.ConfigLauncherDAO
import pch.apps.pchslots.persistence.dao.exception_logging.ExceptionCache
import pch.apps.pchslots.utils.logging.exceptions.LoggedException

/**
 * Implementation of contract for Config Launcher service.
 */
class ConfigLauncherServiceImpl(
    private val mConfigLauncherDAO: ConfigLauncherDAO,
    private val mExceptionCache: ExceptionCache
) : ConfigLauncherService {

    /**
     * A new list is built on every call, so the shouldMock values set in getScenarioEndpoints
     * never leak between requests.
     */
    private fun getAppStartEndpoints(): List<Endpoint> =
        arrayListOf(
            Endpoint(id = "APP_LOAD", displayName = "App load", shouldMock = false),
            Endpoint(id = "ACCESS_TOKEN", displayName = "Access token", shouldMock = false),
            Endpoint(id = "AUTH_USER_CREDENTIALS", displayName = "Auth user cred", shouldMock = false),
            Endpoint(id = "APP_ID", displayName = "App ID", shouldMock = false),
            Endpoint(id = "VIP_STATUS", displayName = "Vip status", shouldMock = false),
            Endpoint(id = "REWARDS_USER_DETAILS", displayName = "Rewards user detail", shouldMock = false),
            Endpoint(id = "DAILY_PRIZE_STATUS", displayName = "Daily prize status", shouldMock = false),
            Endpoint(id = "PASSTHROUGH", displayName = "Passthrough", shouldMock = false),
            Endpoint(id = "SEGMENTATION", displayName = "Segmentation", shouldMock = false),
            Endpoint(id = "WELCOME_TOKENS", displayName = "Welcome tokens", shouldMock = false),
            Endpoint(id = "LOG_IN", displayName = "Log in", shouldMock = false)
        )

    /**
     * These endpoints belong to no scenario yet, since getEndpoints never returns this list, so
     * their mock flags cannot be shown through getScenarioEndpoints.
     */
    private fun getOtherEndPoints() = arrayListOf(
        Endpoint(id = "EMAIL_VERIFY_INIT", displayName = "Email Verify Init", shouldMock = false),
        Endpoint(id = "EMAIL_VERIFY_COMPLETE", displayName = "Email Verify Complete", shouldMock = false),
        Endpoint(id = "MINI_REG_PLUS_REGISTRATION", displayName = "Mini Reg Plus Registration", shouldMock = false),
        Endpoint(id = "COMPLETE_FULL_REG", displayName = "Upgrade to Full Reg", shouldMock = false),
        Endpoint(id = "COMPLETE_MINI_REG_PLUS", displayName = "Upgrade to Mini Reg Plus", shouldMock = false),
    )

    /**
     * The when is exhaustive over Scenario with no else branch, so adding an enum constant fails
     * to compile until it is mapped here and in getScenarioName.
     */
    private fun getEndpoints(scenario: Scenario): List<Endpoint> =
        when (scenario) {
            Scenario.APP_START -> getAppStartEndpoints()
        }

    private fun getEndpointIds(endpoints: List<Endpoint>): List<String> =
        endpoints.map { it.id }

    override fun getLoggedExceptions(): Single<List<LoggedException>> =
        Single.fromCallable {
            // A null array from the cache becomes an empty list so subscribers never see null.
            mExceptionCache.readExceptions()?.let { listOf(*it) } ?: listOf()
        }

    override fun getSaveServerResponses(): Single<Boolean> =
        mConfigLauncherDAO.saveServerResponses

    override fun setSaveResponses(enabled: Boolean): Completable =
        mConfigLauncherDAO.setSaveResponses(enabled)

    override fun setEndpointMockFlag(endpointId: String, mockFlag: Boolean): Completable =
        mConfigLauncherDAO.setEndpointMockFlag(endpointId, mockFlag)

    override fun getScenarioEndpoints(scenario: Scenario): Single<List<Endpoint>> {
        val originalList = getEndpoints(scenario)
        val ids = getEndpointIds(originalList)
        // The DAO result is matched to endpoints by position, so it must return one flag per id in
        // the same order; a shorter result throws IndexOutOfBoundsException inside flatMap and the
        // Single errors.
        return mConfigLauncherDAO.getEndpointMockFlags(ids)
            .flatMap { result ->
                originalList.forEachIndexed { index, endpoint ->
                    endpoint.shouldMock = result[index]
                }
                // The same list instances are emitted, now carrying the stored flags.
                Single.just(originalList)
            }
    }

    override fun getServerConfig(): Single<Server> =
        mConfigLauncherDAO
            .serverFlag
            .map { serverValue -> Server.fromValue(serverValue) }

    override fun getScenarioName(scenario: Scenario): String =
        when (scenario) {
            Scenario.APP_START -> "App start"
        }
}
