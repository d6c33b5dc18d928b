/*
 * Turns a generic component model into typed view models for a profile pill, a reposted-by row, a
 * video detail block and a video progress bar. Each resolver decodes the component's content key
 * map and config from raw JSON, and the pill resolver also decodes its layout. Any decode failure
 * becomes null instead of an error. The ContentResolver then looks up values by the decoded keys,
 * and defaults fill in whatever is missing. Only content key map failures are logged, and the pill
 * resolver is the only one that can return null.
 */
package com.lanmedor.feedCore.widgets

import com.lanmedor.core.components.ContentResolver
import com.lanmedor.core.components.resolveAs
import com.lanmedor.core.logger.BGSDKLogger
import com.lanmedor.core.model.AnyCodable
import com.lanmedor.core.model.BGComponentModel
import com.lanmedor.core.utility.Parser
import kotlinx.serialization.json.decodeFromJsonElement

fun BGComponentModel.resolveProfilePillModel(resolver: ContentResolver): ProfilePillModel? {
    // If decoding fails, keyMap stays null, so every resolver lookup below receives a null key.
    val keyMap = try {
        contentKeyMap?.let {
            Parser.json.decodeFromJsonElement<ProfilePillContentKeyMap?>(Parser.toJsonElement(it))
        }
    } catch (exception: Exception) {
        BGSDKLogger.e("TAG_error", "decode: ${exception.message}")
        null
    }
    val cfg = try {
        config?.let { AnyCodable.json.decodeFromJsonElement<ProfilePillConfig>(it.rawValue) }
    } catch (exception: Exception) {
        null
    }
    val pillLayout = try {
        layout?.let { AnyCodable.json.decodeFromJsonElement<ProfilePillLayout>(it.rawValue) }
    } catch (exception: Exception) {
        null
    }
    // A missing or blank title abandons the whole pill and returns null before the kind or badge
    // status are resolved.
    val title = resolver.resolveAs<String>(keyMap?.title)?.takeIf { it.isNotBlank() } ?: return null
    val kind = resolveProfilePillKind(resolver, keyMap?.kind)
    val rawStatus = resolveProfilePillBadgeStatus(resolver, keyMap?.badgeStatus)
    val status = BrandProfileBadgeStatus.from(rawStatus)
    return ProfilePillModel(
        id = id,
        kind = kind,
        title = title,
        avatar = resolver.resolveAs<String>(keyMap?.avatar),
        badgeStatus = status,
        showClose = cfg?.showClose ?: false,
        theme = ProfilePillTheme.from(cfg?.theme),
        layout = pillLayout
    )
}

/**
 * Resolve the pill kind. Prefer an explicit `kind` mapping; otherwise fall back to the
 * brand-system-user flag: a brand-system user is BRAND, anyone else USER.
 */
private fun resolveProfilePillKind(resolver: ContentResolver, kindKey: String?): ProfilePillKind {
    ProfilePillKind.from(resolver.resolveAs<String>(kindKey))?.let { return it }
    // The two fixed paths are tried in order, and each lookup is wrapped in runCatching, so a
    // failing lookup counts as absent and falls through to the next. If neither path resolves, the
    // pill kind is USER.
    val isBrand = resolveBooleanOrNull(resolver, "owner.is_brand_system_user")
        ?: resolveBooleanOrNull(resolver, "video.owner.is_brand_system_user")
        ?: false
    return if (isBrand) ProfilePillKind.BRAND else ProfilePillKind.USER
}

/**
 * Badge status may arrive either as a number or as a numeric string.
 * Try the numeric value first, then parse the string form.
 */
private fun resolveProfilePillBadgeStatus(resolver: ContentResolver, statusKey: String?): Int? {
    // A value of 3 resolves directly as an Int. A value of "3" fails the Int lookup, then the
    // string form parses to 3. A value of "abc" yields null, which is passed on to
    // BrandProfileBadgeStatus.from.
    resolveIntOrNull(resolver, statusKey)?.let { return it }
    return resolveStringOrNull(resolver, statusKey)?.toIntOrNull()
}

/**
 * These helpers swallow any exception from resolveAs, unlike the direct resolveAs calls elsewhere
 * in these resolvers.
 */
private fun resolveIntOrNull(resolver: ContentResolver, key: String?): Int? =
    runCatching { resolver.resolveAs<Int>(key) }.getOrNull()

private fun resolveStringOrNull(resolver: ContentResolver, key: String?): String? =
    runCatching { resolver.resolveAs<String>(key) }.getOrNull()

private fun resolveBooleanOrNull(resolver: ContentResolver, key: String?): Boolean? =
    runCatching { resolver.resolveAs<Boolean>(key) }.getOrNull()

fun BGComponentModel.resolveFSPRepostedByModel(resolver: ContentResolver): FSPRepostedByModel {
    val keyMap = try {
        contentKeyMap?.let {
            Parser.json.decodeFromJsonElement<FSPRepostedByContentKeyMap?>(Parser.toJsonElement(it))
        }
    } catch (exception: Exception) {
        BGSDKLogger.e("TAG_error", "decode: ${exception.message}")
        null
    }
    val cfg = try {
        config?.let { AnyCodable.json.decodeFromJsonElement<FSPRepostedByConfig>(it.rawValue) }
    } catch (exception: Exception) {
        null
    }
    // The title is passed through even when blank, and only shouldRender reflects whether it has text.
    val title = resolver.resolveAs<String>(keyMap?.title)
    // Blank configured badge text is turned into null, so it is treated the same as absent badge
    // text.
    return FSPRepostedByModel(
        title = title,
        brandUserLogo = resolver.resolveAs<Int>(keyMap?.brandUserLogo),
        badgeText = cfg?.badgeText?.takeIf { it.isNotBlank() },
        shouldRender = !title.isNullOrBlank()
    )
}

fun BGComponentModel.resolveFSPVideoDetailModel(resolver: ContentResolver): FSPVideoDetailModel {
    val keyMap = try {
        contentKeyMap?.let {
            Parser.json.decodeFromJsonElement<FSPVideoDetailContentKeyMap?>(Parser.toJsonElement(it))
        }
    } catch (exception: Exception) {
        BGSDKLogger.e("TAG_error", "decode: ${exception.message}")
        null
    }
    val cfg = try {
        config?.let { AnyCodable.json.decodeFromJsonElement<FSPVideoDetailConfig>(it.rawValue) }
    } catch (exception: Exception) {
        null
    }
    // The date resolves directly as a Long, while the time arrives as a string and is parsed. If
    // either is missing or cannot be parsed, it becomes 0. maxLines is raised to at least 1, so 0
    // or -2 becomes 1. expandableMaxRatio is clamped into 0..1, so 1.5 becomes 1. All boolean
    // flags default to true.
    return FSPVideoDetailModel(
        date = resolver.resolveAs<Long>(keyMap?.date) ?: 0L,
        time = resolver.resolveAs<String>(keyMap?.time)?.toLongOrNull() ?: 0L,
        description = resolver.resolveAs<String>(keyMap?.description),
        descriptionData = resolver.resolveAs<String>(keyMap?.descriptionData),
        showDate = cfg?.showDate ?: true,
        showDuration = cfg?.showDuration ?: true,
        maxLines = (cfg?.maxLines ?: DEFAULT_VIDEO_DETAIL_MAX_LINES).coerceAtLeast(1),
        // Null or non-positive values fall back to no line limit.
        expandableMaxLines = cfg?.expandableMaxLines?.takeIf { it > 0 } ?: Int.MAX_VALUE,
        expandableMaxRatio = (cfg?.expandableMaxRatio ?: DEFAULT_EXPANDABLE_MAX_RATIO).coerceIn(0f, 1f),
        isExpandable = cfg?.isExpandable ?: true,
        expandText = cfg?.expandText ?: DEFAULT_EXPAND_TEXT,
        collapseText = cfg?.collapseText ?: DEFAULT_COLLAPSE_TEXT,
        specialText = cfg?.specialText
    )
}

/**
 * Reads only the config; no content key map is consulted.
 */
fun BGComponentModel.resolveVideoProgressModel(): VideoProgressModel {
    val cfg = try {
        config?.let { AnyCodable.json.decodeFromJsonElement<VideoProgressConfig>(it.rawValue) }
    } catch (exception: Exception) {
        null
    }
    val sprite = cfg?.sprite
    // The sprite values must be positive to be used. Otherwise the width fraction falls back to
    // 0.23 and the aspect ratio to 9/16, so an aspectRatio of 0 gives 0.5625. A blank time format
    // also falls back to the default.
    return VideoProgressModel(
        showTime = cfg?.showTime ?: true,
        showSprite = cfg?.showSprite ?: true,
        timeFormat = cfg?.timeFormat?.takeIf { it.isNotBlank() } ?: DEFAULT_VIDEO_PROGRESS_TIME_FORMAT,
        spriteWidthFraction = sprite?.widthFraction?.takeIf { it > 0f } ?: 0.23f,
        spriteAspectRatio = sprite?.aspectRatio?.takeIf { it > 0f } ?: (9f / 16f)
    )
}
