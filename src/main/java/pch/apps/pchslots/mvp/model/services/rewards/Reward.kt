/*
 * Display data for one reward; tokensToEnter is a String, not a number.
 */
package pch.apps.pchslots.mvp.model.services.rewards

interface Reward {
    val title : String
    val description : String
    val imageUrl : String
    val tokensToEnter : String
}
