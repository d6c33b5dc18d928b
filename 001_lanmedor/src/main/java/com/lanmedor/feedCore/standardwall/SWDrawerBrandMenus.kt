/*
 * Groups a brand's name, optional icon, menus and the selected menu, if any.
 */
package com.lanmedor.feedCore.standardwall

data class SWDrawerBrandMenus(
    val brandName: String,
    val brandIcon: String?,
    val menus: List<SWFeedOptionModel.Menu>,
    val selectedMenu: SWFeedOptionModel.Menu?
)
