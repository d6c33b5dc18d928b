@file:JvmName("SWFeedOptionModelKt")

package com.lanmedor.feedCore.standardwall

import com.lanmedor.core.model.BrandConfigModel

fun BrandConfigModel?.toSWDrawerBrandMenus(
    selectedMenu: SWFeedOptionModel.Menu?,
    menus: List<SWFeedOptionModel.Menu>
): SWDrawerBrandMenus {
    val name = (this?.name ?: "").ifBlank { "Brand" }
    // Favicon wins over logo; only a null favicon falls back, so a blank one is kept.
    val logoUrl = this?.favicon ?: this?.logo
    return SWDrawerBrandMenus(
        brandName = name,
        brandIcon = logoUrl,
        menus = menus,
        selectedMenu = selectedMenu
    )
}
