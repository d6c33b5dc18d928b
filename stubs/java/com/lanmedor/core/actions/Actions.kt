/*
 * Core SDK stand-in: the UI actions that buttons hand to the action interceptor.
 */
package com.lanmedor.core.actions

abstract class UIAction

sealed class VideoControlAction : UIAction() {
    class PlayPause : VideoControlAction()
    class MuteUnmute : VideoControlAction()
    class Expand : VideoControlAction()
    class Share : VideoControlAction()
    class Like : VideoControlAction()
    class Collapse : VideoControlAction()
}
