/*
 * Wraps the URL of one impression read from the ad JSON.
 */
package app.ad.vast.model

data class Impression(val url: String) {

}
