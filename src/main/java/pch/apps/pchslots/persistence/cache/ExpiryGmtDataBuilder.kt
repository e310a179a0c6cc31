package pch.apps.pchslots.persistence.cache

class ExpiryGmtDataBuilder {
    /**
     * Valid only while gmt matches and validUntil is strictly before validUntilTimeInMillis.
     */
    class Data<S>(override val data : S, val gmt : String, val validUntilTimeInMillis : Long): ExpiryGmtData<S> {
        // A validUntilTimeInMillis of -1 means the data never expires.
        override fun isValid(gmt: String, validUntil: Long) =
            (this.gmt == gmt) && (validUntilTimeInMillis == -1L || validUntil < validUntilTimeInMillis)
    }
}
