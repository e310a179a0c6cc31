/*
 * Builds what the slot machine screen is drawn from by zipping two independent sources: the
 * machine definition, read from the mid-tier server, checked for reels and parsed with Gson, and
 * the asset bundle. The bundle is reused from the app's files when its folder exists, or else
 * downloaded, stored as a zip, unzipped and the zip removed. Pay table rows are mapped into
 * display items and the action's reel sprite config is passed through. Nothing is kept in memory
 * between calls; the folder on disk is what lets a later call for the same url skip the download.
 */
package pch.apps.pchslots.mvp.model.services.slot_machine

import com.google.gson.Gson
import io.reactivex.Single
import java.io.File
import pch.apps.pchslots.mvp.model.services.slot_machine.model.MachineResponse
import pch.apps.pchslots.mvp.model.services.slot_machine.model.PayTableBaseItem
import pch.apps.pchslots.mvp.model.services.slot_machine.model.PayTableItemLine
import pch.apps.pchslots.mvp.model.services.slot_machine.model.PayTableRow
import pch.apps.pchslots.mvp.model.services.slot_machine.model.SlotMachineServicesResult
import pch.apps.pchslots.persistence.api.MidTierTwoWSRx2
import pch.apps.pchslots.persistence.dao.app_data.model.app_load.Action
import pch.apps.pchslots.persistence.dao.base.exception.RxParseException
import pch.apps.pchslots.persistence.dao.local.StorageDAO
import pch.apps.pchslots.persistence.dao.local.exception.RXDownloadFailException
import pch.apps.pchslots.persistence.dao.local.exception.RXStoreException
import pch.apps.pchslots.persistence.dao.local.exception.RxZipException
import pch.apps.pchslots.persistence.dao.slot_machine.exception.RxSlotMachineRequestFailure
import pch.apps.pchslots.persistence.dao.slot_machine.model.SlotMachineBundle
import pch.apps.pchslots.utils.DecompressFile
import pch.apps.pchslots.utils.cons.Constants.Urls
import timber.log.Timber

/**
 * Reads a slot machine's definition (GET {midtierUrl}slots/machine/{machine id}) and brings its
 * asset bundle (the zip the action names for the screen size: 1x, 2x or 3x) into the app's files:
 * downloaded, stored and unzipped once per bundle url, then used from there.
 */
class SlotMachinesServiceImpl(
    private val api: MidTierTwoWSRx2,
    private val storageDAO: StorageDAO,
    private val gson: Gson
) : SlotMachinesService {

    /**
     * If either Single fails, the zipped one fails with that error. bundleUrl and getBundle run as
     * soon as getSlotMachine is called, so the folder check happens then, not at subscription.
     */
    override fun getSlotMachine(action: Action, screenSize: String): Single<SlotMachineServicesResult> =
            Single.zip(getMachine(action.slotBackendMachineId), getBundle(bundleUrl(action, screenSize)),
                    io.reactivex.functions.BiFunction<MachineResponse, SlotMachineBundle, SlotMachineServicesResult> { machine, bundle ->
                        SlotMachineServicesResult(machine, bundle, action.reelSpriteConfig, payTable(machine))
                    })

    private fun getMachine(machineId: Int): Single<MachineResponse> =
            api.getMidTierTwoRequest(Urls.midtierUrl + "slots/machine/" + machineId).map { response ->
                if (response.code() != 200) {
                    // Only an exact 200 is accepted; any other code, 204 included, fails the
                    // request.
                    throw RxSlotMachineRequestFailure("Machine $machineId: HTTP ${response.code()}")
                }
                val machine = try {
                    // A null body makes the !! throw inside the try, so it also surfaces as
                    // RxParseException.
                    gson.fromJson(response.body()!!.string(), MachineResponse::class.java)
                } catch (e: Exception) {
                    throw RxParseException(e)
                }
                // Also rejects a null parse result or a missing machine, so later steps can rely
                // on at least one reel.
                if (machine?.machine?.reelDefinitions.isNullOrEmpty()) {
                    throw RxSlotMachineRequestFailure("Machine $machineId has no reels")
                }
                machine
            }

    /**
     * The bundle's folder is named after its url, so a new bundle is fetched when the url changes.
     */
    private fun getBundle(url: String): Single<SlotMachineBundle> {
        if (url.isEmpty()) {
            return Single.error(RXDownloadFailException())
        }
        // A url whose hashCode is 255 gives slot_bundle_ff; a negative hash such as -1 gives
        // slot_bundle_ffffffff.
        val folderName = BUNDLE_PREFIX + Integer.toHexString(url.hashCode())
        val bundlePath = storageDAO.getFilesDirPath() + folderName
        if (storageDAO.directoryExists(folderName)) {
            return Single.just(SlotMachineBundle(bundlePath))
        }
        return api.getMidTierTwoRequest(url).map { response ->
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                throw RXDownloadFailException()
            }
            val zip = storageDAO.saveStreamToFile(body.byteStream(), "$folderName.zip") ?: throw RXStoreException()
            val unzipped = DecompressFile(zip.absolutePath, "$bundlePath/").unzip()
            // The zip is removed whether or not unzipping worked; only the folder is kept.
            storageDAO.deleteRecursively(zip)
            if (!unzipped) {
                // A partly unzipped folder is removed so the exists check above does not later
                // take it for a complete bundle.
                storageDAO.deleteRecursively(File(bundlePath))
                throw RxZipException()
            }
            Timber.d("Slot machine bundle %s unzipped in %s", url, bundlePath)
            SlotMachineBundle(bundlePath)
        }
    }

    /**
     * An unknown size uses the 2x url, and a missing url for the chosen size falls back to 2x:
     * "3x" with no 3x url gives the 2x url. With no 2x url either the result is empty, which
     * getBundle fails with RXDownloadFailException.
     */
    private fun bundleUrl(action: Action, screenSize: String): String = when (screenSize) {
        "1x" -> action.slotAssetsBundleUrl1x
        "3x" -> action.slotAssetsBundleUrl3x
        else -> action.slotAssetsBundleUrl2x
    } ?: action.slotAssetsBundleUrl2x ?: ""

    /**
     * Types match enum names ignoring case, so "normal" matches NORMAL; a null or unknown type
     * becomes NORMAL. Null lines, or a machine with no pay table, give empty lists.
     */
    private fun payTable(machine: MachineResponse): List<PayTableBaseItem> =
            machine.machine?.payTable.orEmpty().map { row: PayTableRow ->
                val type = PayTableBaseItem.ItemType.values().firstOrNull { it.name.equals(row.type, ignoreCase = true) }
                        ?: PayTableBaseItem.ItemType.NORMAL
                PayTableBaseItem(type, row.icon, row.cashIcon,
                        row.lines.orEmpty().map { PayTableItemLine(it.multiplier, it.value) }, row.cashValue)
            }

    companion object {
        private const val BUNDLE_PREFIX = "slot_bundle_"
    }
}
