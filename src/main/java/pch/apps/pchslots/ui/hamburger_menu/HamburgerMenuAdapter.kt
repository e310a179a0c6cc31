/*
 * Fills a RecyclerView with one header row followed by the menu rows. Position 0 shows the user's
 * name, email, version and a sign button. Positions 1 and up show items[position - 1]. A menu row
 * click is routed by the item's id: each reserved negative id goes to its own listener, and any
 * other id goes to itemClickListener. The Builder appends the optional sound and ads wall entries
 * and wraps plain lambdas in the listener classes. A click whose listener is null does nothing.
 */
package pch.apps.pchslots.ui.hamburger_menu

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import pch.apps.libraries.ui.widgets.animations.AnimatedButton
import pch.apps.pchslots.R
import pch.apps.pchslots.mvp.model.use_cases.menu.MenuItemImpl
import pch.apps.pchslots.mvp.view.hamburger_menu.MenuConfig
import pch.apps.pchslots.mvp.view.hamburger_menu.MenuItem

class HamburgerMenuAdapter(
    config: MenuConfig
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Despite the parameter name, the adapter passes the clicked item's id here, not its row
     * position.
     */
    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    interface SignButtonClickListener {
        fun onSignButtonClick()
    }

    interface QAToolsClickListener {
        fun onQAToolsClick()
    }

    interface DevToolsClickListener {
        fun onDevToolsClick()
    }

    interface AdsWallClickListener {
        fun onAdsWallClick()
    }

    interface SoundToggleListener {
        fun onSoundToggle()
    }

    /**
     * Click lambdas read these fields when the click happens, not when the row is bound, so a
     * listener assigned after binding still takes effect.
     */
    var itemClickListener: ItemClickListener? = null
    var signButtonClickListener: SignButtonClickListener? = null
    var qaToolsClickListener: QAToolsClickListener? = null
    var devToolsClickListener: DevToolsClickListener? = null
    var adsWallClickListener: AdsWallClickListener? = null
    var soundToggleListener: SoundToggleListener? = null

    var selectedIndex: Int = -1
    /**
     * The header values are read from the config once, when the adapter is constructed.
     */
    private val userSigned = config.header.isUserSigned
    private val userFullName = config.header.userFullName
    private val userEmail = config.header.email
    /**
     * The "v" prefix makes this string non-empty, so the blank check in onBindViewHolder never
     * hides the version row.
     */
    private val versionText = "v" + config.header.version
    /**
     * Copies the configured items into a new list, so the Builder can append entries without
     * changing config.items.
     */
    val items: MutableList<MenuItem> = ArrayList(config.items)

    fun getSignButtonText(context: Context): String {
        // Chooses the first string when the user is not signed in and the second when they are.
        return context.getString(if (!userSigned) 2131755042 else 2131755043)
    }

    override fun getItemCount(): Int {
        // The extra row is the header. For example, 3 items give 4 rows, at positions 0 to 3.
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // View type 0 is the header and 1 is a menu row; onCreateViewHolder uses the same two
        // values.
        return if (position == 0) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            // The view is inflated with attachToRoot false because RecyclerView attaches the
            // returned holder's view itself.
            HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    2131427563,
                    parent, false
                )
            )
        } else {
            MenuItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    2131427545,
                    parent, false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {

                with(holder.userNameView) {
                    text = userFullName
                    // Trimming removes every character up to and including the space character, so
                    // a name of only spaces or tabs becomes empty and the row is set to GONE.
                    visibility = if (TextUtils.isEmpty(userFullName.trim { it <= ' ' })) View.GONE else View.VISIBLE
                }
                with(holder.userEmailView) {
                    text = userEmail
                    visibility = if (TextUtils.isEmpty(userEmail.trim { it <= ' ' })) View.GONE else View.VISIBLE
                }

                with(holder.versionView) {
                    text = versionText
                    visibility = if (TextUtils.isEmpty(versionText.trim { it <= ' ' })) View.GONE else View.VISIBLE
                }

                holder.signButton.text = getSignButtonText(holder.itemView.context)
                // The listener is set again on every bind and reports only that the button was
                // clicked, with no data.
                holder.signButton.setOnClickListener {
                    signButtonClickListener?.onSignButtonClick()
                }
            }
            is MenuItemViewHolder -> {

                // Subtracts one to skip the header: position 1 maps to items[0].
                val item = items[position - 1]

                // Negative ids are reserved for the built-in menu entries
                holder.itemView.setOnClickListener {
                    // The Builder adds only ids -1 (sound) and -4 (ads wall). An entry with -2 or
                    // -3 has to come from the config items.
                    when (item.id) {
                        -2 -> qaToolsClickListener?.onQAToolsClick()
                        -3 -> devToolsClickListener?.onDevToolsClick()
                        -4 -> adsWallClickListener?.onAdsWallClick()
                        -1 -> soundToggleListener?.onSoundToggle()
                        else -> itemClickListener?.onItemClick(item.id)
                    }
                }
                holder.titleView.text = item.label

                // The indicator is set to INVISIBLE rather than GONE, so rows without a toggle
                // keep the indicator's space and titles stay aligned.
                if (item.toggleShow()) {
                    with(holder.soundIndicator) {
                        visibility = View.VISIBLE
                        when {
                            // Both branches set an image explicitly, because a recycled holder may
                            // still show the icon of the item it displayed before.
                            item.toggleIsEnabled() -> {
                                setImageResource(2131165813)
                            }
                            else -> {
                                setImageResource(2131165812)
                            }
                        }
                    }
                } else {
                    holder.soundIndicator.visibility = View.INVISIBLE
                }
                // Positions 1 to 9 get fixed per-position ids for the container and the title. At
                // any other position, the ids stay as they were.
                when (position) {
                    1 -> {
                        holder.container.id = R.id.item1Container
                        holder.titleView.id = R.id.title1
                    }
                    2 -> {
                        holder.container.id = R.id.item2Container
                        holder.titleView.id = R.id.title2
                    }
                    3 -> {
                        holder.container.id = R.id.item3Container
                        holder.titleView.id = R.id.title3
                    }
                    4 -> {
                        holder.container.id = R.id.item4Container
                        holder.titleView.id = R.id.title4
                    }
                    5 -> {
                        holder.container.id = R.id.item5Container
                        holder.titleView.id = R.id.title5
                    }
                    6 -> {
                        holder.container.id = R.id.item6Container
                        holder.titleView.id = R.id.title6
                    }
                    7 -> {
                        holder.container.id = R.id.item7Container
                        holder.titleView.id = R.id.title7
                    }
                    8 -> {
                        holder.container.id = R.id.item8Container
                        holder.titleView.id = R.id.title8
                    }
                    9 -> {
                        holder.container.id = R.id.item9Container
                        holder.titleView.id = R.id.title9
                    }
                }
            }
        }
    }

    /**
     * Builds the adapter for a menu configuration; the sound entry (id -1, with its toggle) and the
     * ads wall entry (id -4) are appended after the configured items when enabled.
     */
    class Builder(private val config: MenuConfig) {
        /**
         * Each field stays null until its setter is called, and build skips null values. Calling a
         * setter again replaces the earlier value.
         */
        private var signButtonCallback: (() -> Unit)? = null
        private var itemCallback: ((Int) -> Unit)? = null
        private var soundItem: MenuItem? = null
        private var soundCallback: (() -> Unit)? = null
        private var adsWallItem: MenuItem? = null
        private var adsWallCallback: (() -> Unit)? = null

        fun setSignButtonClickListener(callback: () -> Unit) = apply { signButtonCallback = callback }

        fun setItemClickListener(callback: (Int) -> Unit) = apply { itemCallback = callback }

        fun enableSoundMenuItem(label: String, soundEnabled: Boolean, callback: () -> Unit) = apply {
            // The toggle's enabled state is fixed at build time from soundEnabled. Later changes
            // need a new item or adapter.
            soundItem = MenuItemImpl(-1, label, true, soundEnabled)
            soundCallback = callback
        }

        fun enableAdsWallMenuItem(label: String, callback: () -> Unit) = apply {
            adsWallItem = MenuItemImpl(-4, label, false, false)
            adsWallCallback = callback
        }

        /**
         * Appends sound before the ads wall, after the configured items. With 3 config items and
         * both entries enabled, items has 5 entries and the list has 6 rows, with sound at
         * position 4 and the ads wall at 5.
         */
        fun build(): HamburgerMenuAdapter {
            val adapter = HamburgerMenuAdapter(config)
            soundItem?.let { adapter.items.add(it) }
            adsWallItem?.let { adapter.items.add(it) }
            signButtonCallback?.let { adapter.signButtonClickListener = SignButtonCallbackListener(it) }
            itemCallback?.let { adapter.itemClickListener = ItemCallbackListener(it) }
            soundCallback?.let { adapter.soundToggleListener = SoundCallbackListener(it) }
            adsWallCallback?.let { adapter.adsWallClickListener = AdsWallCallbackListener(it) }
            return adapter
        }
    }

    /**
     * Looks up the header views once per holder, so binding does not search the view tree again.
     */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val userNameView: TextView = itemView.findViewById(R.id.tvUserName)
        val userEmailView: TextView = itemView.findViewById(R.id.tvUserEmail)
        val versionView: TextView = itemView.findViewById(R.id.tvVersion)
        val signButton: Button = itemView.findViewById<AnimatedButton>(R.id.btnSign)
    }

    /**
     * Row views are found by their shared layout ids. onBindViewHolder may later change the ids of
     * the container and title views for positions 1 to 9.
     */
    class MenuItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: RelativeLayout = itemView.findViewById(R.id.item_container)
        val titleView: TextView = itemView.findViewById(R.id.title)
        val soundIndicator: ImageView = itemView.findViewById(R.id.sound_indicator)
    }

}
