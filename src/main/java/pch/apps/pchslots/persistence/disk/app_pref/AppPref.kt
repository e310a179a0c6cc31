package pch.apps.pchslots.persistence.disk.app_pref

import android.content.Context

/**
 * Contract for the app's persisted preferences; only this interface is shown, so storage, defaults
 * and key names belong to the implementation.
 */
interface AppPref {

    fun isPrimaryFlagSet(): Boolean
    fun isSecondaryFlagSet(): Boolean
    fun isCachedFlagSet(): Boolean
    fun isSavedFlagSet(): Boolean
    fun isPendingFlagSet(): Boolean
    fun isLastFlagSet(): Boolean
    fun isPreviousFlagSet(): Boolean
    /**
     * Unlike the other flag reads, the answer depends on the passed Context, not only on stored
     * state.
     */
    fun isFlagSetFor(context: Context): Boolean
    fun isCurrentFlagSet(): Boolean
    /**
     * Looks up a flag by an arbitrary key chosen by the caller rather than by a fixed entry.
     */
    fun isFlagSetForKey(key: String): Boolean

    fun getPrimaryText(): String?
    fun getSecondaryText(): String?
    fun getCachedText(): String?
    fun getSavedText(): String?
    fun getPendingText(): String?
    fun getLastText(): String?
    fun getPreviousText(): String?
    fun getCurrentText(): String?
    fun getInitialText(): String?
    fun getDefaultText(): String?
    fun getLocalText(): String?
    fun getRemoteText(): String?
    fun getTemporaryText(): String?
    fun getBackupText(): String?
    fun getExtraText(): String?
    fun getCustomText(): String?
    fun getSharedText(): String?
    fun getSessionText(): String?
    fun getDeviceText(): String?
    fun getAccountText(): String?
    fun getProfileText(): String?
    fun getServerText(): String?
    fun getClientText(): String?
    fun getConfigText(): String?
    fun getRecentText(): String?
    fun getLatestText(): String?
    fun getStoredText(): String?
    fun getPersistedText(): String?
    fun getSyncedText(): String?
    fun getQueuedText(): String?
    fun getArchivedText(): String?
    fun getDraftText(): String?
    fun getLegacyText(): String?
    fun getFallbackText(): String?
    fun getActiveText(): String?

    fun setIncomingText(key: String)
    /**
     * Each text setter takes the value to store; the parameter is called key but holds the value.
     */
    fun setOutgoingText(key: String)
    fun setReceivedText(key: String)
    fun setRequestedText(key: String)
    fun setConfirmedText(key: String)
    fun setVerifiedText(key: String)
    fun setRegisteredText(key: String)
    fun setLinkedText(key: String)
    fun setSelectedText(key: String)
    fun setPreferredText(key: String)
    fun setAssignedText(key: String)
    fun setImportedText(key: String)
    fun setExportedText(key: String)
    fun setLoadedText(key: String)
    fun setFetchedText(key: String)
    fun setUpdatedText(key: String)
    fun setRefreshedText(key: String)
    fun setRestoredText(key: String)
    fun setMarkedText(key: String)
    fun setTaggedText(key: String)
    fun setFlaggedText(key: String)
    fun setTrackedText(key: String)
    fun setLoggedText(key: String)
    fun setScheduledText(key: String)
    fun setPostedText(key: String)
    fun setSubmittedText(key: String)
    fun setAcceptedText(key: String)
    fun setApprovedText(key: String)
    fun setGrantedText(key: String)
    fun setIssuedText(key: String)
    fun setOpenedText(key: String)
    fun setClosedText(key: String)
    fun setStartedText(key: String)
    fun setFinishedText(key: String)
    fun setJoinedText(key: String)
    fun setEnteredText(key: String)
    fun setCapturedText(key: String)

    /**
     * Number setters and getters are interleaved in pairs; a setter's stored entry is not implied
     * by the getter that follows it.
     */
    fun setIncomingNumber(key: Int)
    fun getPrimaryNumber(): Int
    fun setOutgoingNumber(key: Int)
    fun getSecondaryNumber(): Int
    fun setReceivedNumber(key: Int)
    fun getCachedNumber(): Int
    fun setRequestedNumber(key: Int)
    fun getSavedNumber(): Int
    fun setConfirmedNumber(key: Int)
    fun getPendingNumber(): Int
    fun setVerifiedNumber(key: Int)
    fun getLastNumber(): Int
    fun setRegisteredNumber(key: Int)
    fun getPreviousNumber(): Int
    fun setLinkedNumber(key: Int)
    fun getCurrentNumber(): Int
    fun setSelectedNumber(key: Int)

    /**
     * Flag setters take the value to store in their key parameter, like the text and number
     * setters.
     */
    fun setIncomingFlag(key: Boolean)
    fun setOutgoingFlag(key: Boolean)
    fun setReceivedFlag(key: Boolean)
    fun setRequestedFlag(key: Boolean)
    fun setConfirmedFlag(key: Boolean)
    fun setVerifiedFlag(key: Boolean)
    fun setRegisteredFlag(key: Boolean)
    fun setLinkedFlag(key: Boolean)
    fun setSelectedFlag(key: Boolean)


    fun getPrimaryLong(): Long
    fun getSecondaryLong(): Long
    fun getCachedLong(): Long
    fun getSavedLong(): Long

    /**
     * Long setters accept null, so the implementation decides what a null value means for storage.
     */
    fun setIncomingLong(value: Long?)
    fun setOutgoingLong(value: Long?)
    fun setReceivedLong(value: Long?)

    /**
     * Nullable, so callers must handle an absent value rather than a default.
     */
    fun getOptionalLong(): Long?

    fun setPrimaryTimeFor(s: String, time: Long)
    /**
     * Stores a time against a caller-supplied string, so several independent times can be kept
     * under one entry type.
     */
    fun setSecondaryTimeFor(s: String, time: Long)

    fun setFlagFor(s: String, _boolean: Boolean)

    /**
     * Null is accepted here, so the flag can be left unset rather than forced to true or false.
     */
    fun setOptionalFlag(_boolean: Boolean?)

    fun setBornDate(bornDate: String)
    fun getUserFirstName(): String?

    fun getUserLastName(): String?
    fun getAddressId(): Int

    /**
     * Returns the stored email in decrypted form; null when nothing is stored or it cannot be
     * read.
     */
    fun getUserEmailDecrypted(): String?
    fun getGAID(): String?
    fun setGAID(gaid: String)
    fun getUserLevel(): String?
    fun isUserTestAccount(): Boolean

    fun setFirstEverRegDate(dateString: String)
    fun getFirstEverRegDate(): String?
    fun resetPrimary()
    fun resetSecondary()
    fun setSoundEnabled(_boolean: Boolean)
    fun isSoundEnabled(): Boolean
    fun getTempEmail(): String?
    fun getSaveServerResponses(): Boolean


}
