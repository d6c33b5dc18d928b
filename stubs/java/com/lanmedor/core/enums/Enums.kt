/*
 * Core SDK stand-in: the core enums the feed uses.
 */
package com.lanmedor.core.enums

enum class FeedType(val value: String) {
    LOOP("loop"),
    CLICKABLE_POST("clickable_post"),
}

enum class AudioControlState {
    UNMUTED,
    MUTED,
    MUTED_BY_AUDIO_FOCUS;

    fun isAudible(): Boolean = this == UNMUTED
}

/** Icons the drawable registry answers for. */
enum class BGDrawables {
    IC_EXPAND_BG,
    IC_FSP_PLAY,
    IC_MUTE,
    IC_PAUSE,
    IC_PLAY,
    IC_SHARE_FEED,
    IC_UNMUTE,
}

enum class DrawableProviderModules { CORE_MODULE, FEED_MODULE }

enum class BGInteractionType(val value: String) {
    SPARK("spark"),
    PROFILE("profile"),
    SHARE("share"),
}

enum class EngagementAction { SPARK, COMMENT, REPOST, SHARE, MORE }

enum class FeedAutoplayType(val value: Int) { NEVER(0), ALWAYS(1) }

enum class FeedPlayType(val value: Int) { LOOP(0), NEXT(1) }

enum class LayoutType {
    FEED,
    CAROUSEL,
    IMAGE_SLIDER;

    companion object {
        fun getLayoutType(type: String): LayoutType =
            entries.firstOrNull { it.name.equals(type, ignoreCase = true) || it.name.replace("_", "").equals(type, ignoreCase = true) } ?: FEED
    }
}

enum class LinkOutOrientationType(val value: String) { PORTRAIT("portrait"), LANDSCAPE("landscape") }

enum class PlaybackControlState { PLAY, PAUSE }

enum class PlayerState { IDLE, BUFFERING, READY, ENDED }

enum class SparkContentType(val value: Int) { CONVERSATION_VIDEO(1) }

enum class StoryViewType { STORY, FEED }

enum class TapBehaviorType(val value: Int) {
    MUTE_UNMUTE(0),
    PLAY_PAUSE(1);

    companion object {
        fun from(value: Int): TapBehaviorType = entries.firstOrNull { it.value == value } ?: MUTE_UNMUTE
    }
}

enum class VisibilityStateType(val value: String) {
    ACTIVE_PLAYER_ONLY("active_player_only"),
    NON_ACTIVE_PLAYER("non_active_player"),
}
