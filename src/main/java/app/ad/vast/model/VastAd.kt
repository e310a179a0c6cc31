/*
 * Turns a JSON object that holds an "Ad" object into an ad model and answers questions about it.
 * The static parse builds, in order, the impressions, the linear part with its media file,
 * trackings and video clicks, the viewable impressions and the verifications. Each absent array
 * becomes an empty list, and each absent field takes a zero or empty value. The query methods then
 * read only those parsed fields. Click URLs come from the linear video clicks, OMID-ready
 * verifications are filtered from the verification list, and skippability compares the linear skip
 * offset with its duration.
 */
package app.ad.vast.model

import app.util.readString
import org.json.JSONObject

class VastAd(
    val impressions: List<Impression>,
    val linear: Linear,
    val viewableImpressions: List<ViewableImpression>,
    val adVerifications: List<AdVerification>
) {
    companion object {
        /**
         * Parsea el objeto JSON convirtiéndolo en el modelo de la clase
         *
         * Ad ->
         *      Impressions
         *      Linear ->
         *              MediaFile
         *              Duration
         *              Trackings
         *              VideoClicks
         *      ViewableImpression
         *      AdVerifications
         */
        @JvmStatic
        fun parse(obj: JSONObject): VastAd {
            // The root must contain an "Ad" object, or getJSONObject throws a JSONException and
            // the whole parse fails.
            val ad = obj.getJSONObject("Ad")
            
            val impressionsArr = ad.optJSONArray("Impressions")
            val impressions = ArrayList<Impression>()
            // A missing Impressions array leaves the list empty. Each entry that is present must
            // be an object with a "value" key, since getJSONObject and getString throw otherwise.
            if (impressionsArr != null) {
                for (i in 0 until impressionsArr.length()) {
                    val iObj = impressionsArr.getJSONObject(i)
                    impressions.add(
                        Impression(
                            url = iObj.getString("value")
                        )
                    )
                }
            }

            // A missing Linear yields Linear() below, with zero duration and skip offset, so
            // isSkippable then returns false.
            val linearObj = ad.opt("Linear") as JSONObject?
            val linear = if (linearObj != null) {
                // optLong gives 0 for an absent or non-numeric key. The skip offset key is the
                // lowercase "skipoffset", while the other keys here are capitalised.
                val duration = linearObj.optLong("Duration")
                val skipoffset = linearObj.optLong("skipoffset")

                // Without a MediaFile object, the media file keeps an empty URL and type and a
                // zero width and height.
                val mediaFileObj = linearObj.opt("MediaFile") as JSONObject?
                val mediaFile = if (mediaFileObj != null) {
                    MediaFile(
                        url = mediaFileObj.optString("value"),
                        type = mediaFileObj.optString("type"),
                        width = mediaFileObj.optLong("width"),
                        height = mediaFileObj.optLong("height")
                    )
                } else {
                    MediaFile()
                }

                // Trackings here and under each verification are read the same way: value, event
                // and offset, each defaulting to empty or 0.
                val trackingsArr = linearObj.optJSONArray("Trackings")
                val trackings = ArrayList<Tracking>()
                if (trackingsArr != null) {
                    for (i in 0 until trackingsArr.length()) {
                        val tObj = trackingsArr.getJSONObject(i)
                        trackings.add(
                            Tracking(
                                url = tObj.optString("value"),
                                event = tObj.optString("event"),
                                offset = tObj.optLong("offset")
                            )
                        )
                    }
                }

                // The JSON "name" becomes VideoClick.type, which the click getters match against
                // "ClickThrough" and "ClickTracking".
                val videoClicksArr = linearObj.optJSONArray("VideoClicks")
                val videoClicks = ArrayList<VideoClick>()
                if (videoClicksArr != null) {
                    for (i in 0 until videoClicksArr.length()) {
                        val vcObj = videoClicksArr.getJSONObject(i)
                        videoClicks.add(
                            VideoClick(
                                type = vcObj.optString("name"),
                                url = vcObj.optString("value")
                            )
                        )
                    }
                }

                Linear(
                    duration = duration,
                    skipOffset = skipoffset,
                    mediaFile = mediaFile,
                    trackings = trackings,
                    videoClicks = videoClicks
                )
            } else {
                Linear()
            }

            // ViewableImpression is read as an array despite its singular name, and each entry's
            // name becomes its type.
            val viewableImpressionArr = ad.optJSONArray("ViewableImpression")
            val viewableImpressions = ArrayList<ViewableImpression>()
            if (viewableImpressionArr != null) {
                for (i in 0 until viewableImpressionArr.length()) {
                    val vObj = viewableImpressionArr.getJSONObject(i)
                    viewableImpressions.add(
                        ViewableImpression(
                            type = vObj.optString("name"),
                            url = vObj.optString("value")
                        )
                    )
                }
            }

            val adVerificationsArr = ad.optJSONArray("AdVerifications")
            val adVerifications = ArrayList<AdVerification>()
            if (adVerificationsArr != null) {
                for (i in 0 until adVerificationsArr.length()) {
                    val avObj = adVerificationsArr.getJSONObject(i)
                    
                    val vendor = avObj.optString("vendor")
                    // Scripts keep their JSON order. browserOptional comes from optBoolean, so a
                    // missing flag is false, and a verification whose scripts all lack it fails
                    // the OMID filter.
                    val scriptArr = avObj.optJSONArray("JavaScriptResources")
                    val jsResources = ArrayList<JavaScriptResource>()
                    if (scriptArr != null) {
                        for (j in 0 until scriptArr.length()) {
                            val sObj = scriptArr.getJSONObject(j)
                            jsResources.add(
                                JavaScriptResource(
                                    url = sObj.optString("value"),
                                    apiFramework = sObj.optString("apiFramework"),
                                    browserOptional = sObj.optBoolean("browserOptional")
                                )
                            )
                        }
                    }

                    val trackingsArr = avObj.optJSONArray("Trackings")
                    val trackings = ArrayList<Tracking>()
                    if (trackingsArr != null) {
                        for (j in 0 until trackingsArr.length()) {
                            val tObj = trackingsArr.getJSONObject(j)
                            trackings.add(
                                Tracking(
                                    url = tObj.optString("value"),
                                    event = tObj.optString("event"),
                                    offset = tObj.optLong("offset")
                                )
                            )
                        }
                    }

                    // Parameters stay null when the VerificationParameters object is absent;
                    // otherwise readString supplies them from its "value" key.
                    val verificationParametersObj = avObj.optJSONObject("VerificationParameters")
                    val verificationParameters = if (verificationParametersObj != null) {
                        readString(verificationParametersObj, "value")
                    } else {
                        null
                    }
                    adVerifications.add(
                        AdVerification(
                            vendor = vendor,
                            javascriptResources = jsResources,
                            trackings = trackings,
                            verificationParameters = verificationParameters
                        )
                    )
                }
            }

            return VastAd(
                impressions,
                linear,
                viewableImpressions,
                adVerifications
            )
        }
    }

    /**
     * Returns the first ClickThrough URL that is not blank, or null when there is none. Blank
     * entries are passed over, not returned.
     */
    fun getClickThroughUrl(): String? =
        linear.videoClicks.find { it.type == "ClickThrough" && it.url.isNotBlank() }?.url

    /**
     * Collects every non-blank ClickTracking URL in document order, and gives an empty list when
     * there are none.
     */
    fun getClickTrackingUrls(): List<String> =
        linear.videoClicks.filter {
            it.type == "ClickTracking" && it.url.isNotBlank()
        }.map { it.url }

    /**
     * Keeps a verification if at least one of its scripts has a non-empty URL, an apiFramework of
     * exactly "omid" and browserOptional true. The match is case-sensitive, so a vendor whose only
     * script says "OMID" is dropped.
     */
    fun getOmidVerifications(): List<AdVerification> = adVerifications.filter { av ->
        av.javascriptResources.any {
            it.url.isNotEmpty() && it.apiFramework == "omid" && it.browserOptional
        }
    }

    /**
     * Skippable only when an offset is set and falls before the end. For example, duration 30 with
     * offset 5 gives true, while offset 0 or offset 30 gives false.
     */
    fun isSkippable(): Boolean {
        return linear.skipOffset != 0L && linear.skipOffset < linear.duration
    }
}
