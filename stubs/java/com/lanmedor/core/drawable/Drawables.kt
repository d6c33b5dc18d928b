/*
 * Core SDK stand-in: the drawable registry. Each module answers for its own icons through an
 * IDrawableProvider it registers (a DrawableProvider in META-INF/services); the core answers for
 * its own ids and for any icon a module does not supply.
 */
package com.lanmedor.core.drawable

import com.lanmedor.core.enums.BGDrawables
import com.lanmedor.core.enums.DrawableProviderModules
import com.lanmedor.v3.core.R
import java.util.ServiceLoader

interface IDrawableProvider {
    fun getDrawableId(name: BGDrawables): Int

    fun getModuleName(): DrawableProviderModules
}

/** The plug-in the core looks up for a module's drawables. */
interface DrawableProvider {
    fun provide(): IDrawableProvider
}

object DrawableRegistry {
    private val coreDrawables = mapOf(
        BGDrawables.IC_EXPAND_BG to R.drawable.ic_expand_bg,
        BGDrawables.IC_FSP_PLAY to R.drawable.ic_fsp_play,
        BGDrawables.IC_MUTE to R.drawable.ic_mute,
        BGDrawables.IC_PAUSE to R.drawable.ic_pause,
        BGDrawables.IC_PLAY to R.drawable.ic_play,
        BGDrawables.IC_SHARE_FEED to R.drawable.ic_share_feed,
        BGDrawables.IC_UNMUTE to R.drawable.ic_unmute,
    )

    /** Registered module providers by module, loaded on first use; one that fails to load is left out. */
    private val providers: Map<DrawableProviderModules, IDrawableProvider> by lazy {
        ServiceLoader.load(DrawableProvider::class.java).mapNotNull { runCatching { it.provide() }.getOrNull() }
            .associateBy { it.getModuleName() }
    }

    /** The module's own id for [name] (0 means it has none), else the core's; null if neither has one. */
    fun getDrawable(name: BGDrawables, module: DrawableProviderModules): Int? {
        val moduleId = if (module == DrawableProviderModules.CORE_MODULE) null else providers[module]?.getDrawableId(name)
        return moduleId?.takeIf { it != 0 } ?: coreDrawables[name]
    }
}
