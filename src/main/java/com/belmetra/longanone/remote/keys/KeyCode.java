/*
 * Lists the remote keys the app reacts to and turns Android key codes into them. Each colour key,
 * and Subtitle and Audio, can be reached from both a function-key code and a remote or media code.
 * For example, KEYCODE_F9 and KEYCODE_PROG_RED both give Red_LiveTV.
 */
package com.belmetra.longanone.remote.keys;

import android.view.KeyEvent;

public enum KeyCode {
    Red_LiveTV,
    Green_Movie,
    Yellow_Series,
    Blue_Radio,
    Subtitle,
    Audio,
    Epg,
    Fav,
    Forward,
    Backward,
    PlayAndPause,
    Stop,
    Menu
    ;

    // Maps Android key codes (remote control and F-key variants) to remote keys.
    public static KeyCode fromCode(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                return Menu;
            case KeyEvent.KEYCODE_F6:
            case KeyEvent.KEYCODE_MEDIA_AUDIO_TRACK:
                return Audio;
            case KeyEvent.KEYCODE_GUIDE:
                return Epg;
            // Fav is the only key with three source codes.
            case KeyEvent.KEYCODE_ZENKAKU_HANKAKU:
            case KeyEvent.KEYCODE_F3:
            case KeyEvent.KEYCODE_BOOKMARK:
                return Fav;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                return PlayAndPause;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                return Stop;
            // Backward, Forward, PlayAndPause and Stop come only from their media codes and have
            // no function-key form.
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                return Backward;
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                return Forward;
            case KeyEvent.KEYCODE_F4:
            case KeyEvent.KEYCODE_CAPTIONS:
                return Subtitle;
            case KeyEvent.KEYCODE_F9:
            case KeyEvent.KEYCODE_PROG_RED:
                return Red_LiveTV;
            case KeyEvent.KEYCODE_F10:
            case KeyEvent.KEYCODE_PROG_YELLOW:
                return Yellow_Series;
            case KeyEvent.KEYCODE_F11:
            case KeyEvent.KEYCODE_PROG_BLUE:
                return Blue_Radio;
            case KeyEvent.KEYCODE_F12:
            case KeyEvent.KEYCODE_PROG_GREEN:
                return Green_Movie;
        }

        // Unmapped codes give null. KeyDispatcher.onKeyCode checks for this and returns false, and
        // any other caller has to check as well.
        return null;
    }

}
